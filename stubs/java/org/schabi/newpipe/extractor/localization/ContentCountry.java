/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.localization;

public final class ContentCountry {
    public ContentCountry(String countryCode) {
    }
}
