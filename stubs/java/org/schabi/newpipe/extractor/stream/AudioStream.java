/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.standin.Json;
import org.schabi.newpipe.extractor.standin.StandIn;

public class AudioStream extends Stream {
    private final int averageBitrate;
    private final AudioTrackType audioTrackType;

    AudioStream(Json o) {
        super(o);
        averageBitrate = (int) o.num("averageBitrate");
        audioTrackType = StandIn.enumOf(AudioTrackType.class, o.str("audioTrackType"));
    }

    /** In kbit/s; -1 when unknown. */
    public int getAverageBitrate() {
        return averageBitrate;
    }

    /** null when the track type is unknown. */
    public AudioTrackType getAudioTrackType() {
        return audioTrackType;
    }
}
