/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.downloader;

import java.util.List;
import java.util.Map;

/** One HTTP request; dataToSend is null for a request without a body. */
public record Request(String httpMethod, String url, Map<String, List<String>> headers, byte[] dataToSend) {
}
