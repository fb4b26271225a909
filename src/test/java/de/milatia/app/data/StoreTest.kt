/*
 * Checks how Store persists AppData. A sample filling many sections is saved and decoded back
 * equal, and the enum and hand-written serializers are tested for defaults and required fields.
 * Playlist and history edits are then driven through Store.update on the process-wide Store data.
 */
package de.milatia.app.data

import de.milatia.app.account.Segment
import de.milatia.app.account.Votes
import java.io.File
import java.nio.file.Files
import kotlinx.serialization.MissingFieldException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class StoreTest {
    /**
     * Non-default values in many fields, so a field lost while saving or loading breaks the
     * equality check.
     */
    private val sample = AppData(
        settings = Settings(theme = ThemeChoice.RETRO, darkMode = DarkMode.DARK, preloadMobile = PreloadMode.TWO_MIN,
            codec = CodecPref.COMPATIBLE, audioQuality = AudioQuality.HIGH, thumbsWifi = ThumbQuality.LOW),
        watch = mapOf("v1" to WatchState(61_000, 300_000, 1_700_000_000_000, false)),
        history = listOf(HistoryEntry(VideoRef("v1", "Titel"), 1_700_000_000_000)),
        playlists = listOf(Playlist("p1", "Liste", listOf(VideoRef("v2", "Zwei")))),
        downloads = listOf(DownloadEntry("d1", VideoRef("v3", "Drei"), DownloadKind.AUDIO, format = "M4A", status = DownloadStatus.DONE)),
        stats = DataStats(10, 20, 1_600_000_000_000),
        sponsorCache = mapOf("v1" to listOf(Segment(1.0, 2.5, "sponsor", "u1"))),
        voteCache = mapOf("v1" to Votes(5, 2)),
        lastWatched = "v1",
    )

    @Test
    fun saveWritesThroughTmpFileAndReadsBack() {
        val dir = Files.createTempDirectory("store").toFile()
        // The target file already exists with "{}", so save must replace an existing file.
        Store.file = File(dir, "app_data.json").apply { writeText("{}") }
        Store.save(sample)
        // No .tmp file is left behind after save.
        assertFalse(File(dir, "app_data.json.tmp").exists())
        assertEquals(sample, Store.json.decodeFromString(AppData.serializer(), Store.file.readText()))
    }

    @Test
    fun javaAndEnumSerializersRoundTrip() {
        // the companions' serializers (built lazily from the enum-serializer factories) and the Java value classes
        assertEquals("\"DARK\"", Store.json.encodeToString(DarkMode.Companion.serializer(), DarkMode.DARK))
        assertEquals(DownloadStatus.FAILED, Store.json.decodeFromString(DownloadStatus.Companion.serializer(), "\"FAILED\""))
        assertEquals(ThemeChoice.NEON, Store.json.decodeFromString(ThemeChoice.Companion.serializer(), "\"NEON\""))
        assertEquals(PreloadMode.TWO_MIN, Store.json.decodeFromString(PreloadMode.Companion.serializer(), "\"TWO_MIN\""))
        // missing optional fields take their defaults; a missing required one is an error
        assertEquals(DataStats(0, 500, 7), Store.json.decodeFromString(DataStatsSerializer, """{"wifiBytes":500,"since":7}"""))
        assertEquals(false, Store.json.decodeFromString(WatchStateSerializer, """{"positionMs":1,"durationMs":2,"updatedAt":3}""").finished)
        assertThrows(MissingFieldException::class.java) {
            // durationMs is missing here. It is required, so decoding throws
            // MissingFieldException.
            Store.json.decodeFromString(WatchStateSerializer, """{"positionMs":1,"updatedAt":3}""")
        }
    }

    @Test
    fun playlistEditsAndHistory() {
        // Fresh data, so single() sees only the playlist made here.
        Store._data.value = AppData()
        val id = Store.createPlaylist("Neu", null)
        Store.update(StoreLambda12(id, 0, VideoRef("a", "A"), 0))
        Store.update(StoreLambda12(id, 5, VideoRef("b", "B"), 0)) // index past the end appends
        Store.update(StoreLambda12(id, 0, VideoRef("a", "A"), 0)) // no duplicates
        // Traced from the asserts: the adds leave [a, b], and this call turns it into [b, a].
        Store.update(StoreLambda17(id, 0, 1, 0))
        assertEquals(listOf("b", "a"), Store.data.value.playlists.single().items.map { it.id })
        // Per the assert below, this leaves only a: b at index 0 is gone.
        Store.update(StoreLambda13(0, 0, id))
        Store.renamePlaylist(id, "Umbenannt")
        // createdAt is copied from the stored playlist because the test cannot know it beforehand.
        assertEquals(Playlist(id, "Umbenannt", listOf(VideoRef("a", "A")), Store.data.value.playlists.single().createdAt),
            Store.data.value.playlists.single())
        Store.update { watched(VideoRef("a", "A")).watched(VideoRef("b", "B")).watched(VideoRef("a", "A")) }
        // Watching a, b, a gives [a, b]: a repeat moves the video to the front instead of adding a
        // second entry.
        assertEquals(listOf("a", "b"), Store.data.value.history.map { it.video.id })
        Store.clearHistory()
        assertEquals(emptyList<HistoryEntry>(), Store.data.value.history)
    }
}
