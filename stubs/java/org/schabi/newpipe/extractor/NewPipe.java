/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

public final class NewPipe {
    private static volatile Downloader downloader;

    private NewPipe() {
    }

    /** Keeps the downloader every data call goes through; localization and country are not used. */
    public static void init(Downloader d, Localization localization, ContentCountry country) {
        downloader = d;
    }

    public static Downloader getDownloader() {
        return downloader;
    }
}
