/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.utils;

import java.util.regex.Pattern;

public final class Parser {
    private Parser() {
    }

    public static boolean isMatch(Pattern pattern, String input) {
        return pattern.matcher(input).find();
    }
}
