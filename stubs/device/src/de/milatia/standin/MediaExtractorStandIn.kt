/*
 * Stand-in for what the device's MediaExtractor reads from a fetched stream file (stubs/, README). Robolectric's
 * extractor parses no file: it serves only the tracks declared for a path. So each fetched stream file of the
 * running fetches is declared as one track of its stream's kind (audio or video, from the stand-in server's itag table),
 * its bytes as the samples; container parsing and writing are the device's.
 */
package de.milatia.standin

import android.media.MediaFormat
import de.milatia.app.fetch.FetcherRegistry
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

object MediaExtractorStandIn {
    /**
     * Declares the file of every complete running fetch (`<id>_<itag>_<version>.part`) as one track, under the
     * registry's lock: a download saving meanwhile sees neither another download's half-written file nor one it
     * removes. A file declared again gets the same track once more, and the muxer takes the first of each kind.
     */
    fun declareTracks() = synchronized(FetcherRegistry) {
        FetcherRegistry.active.values.filter { it.isComplete }.map { it.dataFile }.forEach { f ->
            val itag = f.name.removeSuffix(".part").split('_').let { it[it.size - 2] }.toInt()
            val t = Media.ITAGS.first { it.itag() == itag }
            val format = if (t.kind() == "audio") MediaFormat.createAudioFormat(t.mime(), Media.RATE, 1)
                else MediaFormat.createVideoFormat(t.mime(), t.height() * 16 / 9, t.height())
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(f.absolutePath), format, f.readBytes())
        }
    }
}
