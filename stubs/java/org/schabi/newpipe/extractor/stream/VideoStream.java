/* Stand-in for the NewPipe Extractor library (own code, only the members the app calls). */
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.standin.Json;

public class VideoStream extends Stream {
    private final int width;
    private final int height;
    private final int fps;
    private final String resolution;

    /**
     * Unlike the library's Builder, fields come from JSON; missing numbers become -1.
     */
    VideoStream(Json o) {
        super(o);
        width = (int) o.num("width");
        height = (int) o.num("height");
        fps = (int) o.num("fps");
        resolution = o.str("resolution");
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public String getResolution() {
        return resolution;
    }
}
