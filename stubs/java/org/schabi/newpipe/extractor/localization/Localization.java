/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.localization;

public final class Localization {
    public static final Localization DEFAULT = new Localization("en", "GB");

    private final String countryCode;

    public Localization(String languageCode, String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
