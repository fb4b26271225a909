/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.channel.tabs;

public final class ChannelTabs {
    public static final String VIDEOS = "videos";

    private ChannelTabs() {
    }
}
