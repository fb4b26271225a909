/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class YoutubeSearchQueryHandlerFactory {
    /** The results page URL of a query; content filters and sort go in as plain parameters. */
    public String getUrl(String query, List<String> contentFilters, String sortFilter) {
        StringBuilder url = new StringBuilder("https://www.youtube.com/results?search_query=")
            .append(URLEncoder.encode(query, StandardCharsets.UTF_8));
        if (!contentFilters.isEmpty()) url.append("&filter=").append(URLEncoder.encode(String.join(",", contentFilters), StandardCharsets.UTF_8));
        if (sortFilter != null && !sortFilter.isEmpty()) url.append("&sort=").append(URLEncoder.encode(sortFilter, StandardCharsets.UTF_8));
        return url.toString();
    }
}
