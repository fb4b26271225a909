/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.services.youtube;

import java.util.regex.Pattern;

public final class YoutubeParsingHelper {
    /** The client a media URL was issued for, from its c= query parameter. */
    public static final Pattern C_WEB_PATTERN = Pattern.compile("[?&]c=WEB(?:&|$)");
    public static final Pattern C_VISIONOS_PATTERN = Pattern.compile("[?&]c=VISIONOS(?:&|$)");

    private YoutubeParsingHelper() {
    }

    /** A fixed web client version (the stand-in fetches nothing for it). */
    public static String getClientVersion() {
        return "2.20260115.01.00";
    }
}
