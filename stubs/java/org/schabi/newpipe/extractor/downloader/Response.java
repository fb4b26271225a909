/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.downloader;

import java.util.List;
import java.util.Map;

/** One HTTP answer; latestUrl is the URL after redirects. */
public record Response(int responseCode, String responseMessage, Map<String, List<String>> responseHeaders,
                       String responseBody, String latestUrl) {
}
