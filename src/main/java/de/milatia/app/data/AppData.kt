@file:UseSerializers(DataStatsSerializer::class, WatchStateSerializer::class, VotesSerializer::class)

package de.milatia.app.data

import de.milatia.app.account.Segment
import de.milatia.app.account.Votes
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

/** Serialisierbarer Gesamtzustand der App. */
@Serializable
data class AppData(
    val settings: Settings = Settings(),
    val watch: Map<String, WatchState> = emptyMap(),
    val history: List<HistoryEntry> = emptyList(),
    val playlists: List<Playlist> = emptyList(),
    val downloads: List<DownloadEntry> = emptyList(),
    val searchHistory: List<String> = emptyList(),
    val stats: DataStats = DataStats(),
    val sponsorCache: Map<String, List<Segment>> = emptyMap(),
    val voteCache: Map<String, Votes> = emptyMap(),
    /** Id des zuletzt gestarteten Videos. */
    val lastWatched: String = "",
)

/** Trägt ein Video vorn in den Verlauf ein; ein älterer Eintrag desselben Videos fällt weg. */
fun AppData.watched(video: VideoRef): AppData =
    copy(history = listOf(HistoryEntry(video, System.currentTimeMillis())) + history.filter { it.video.id != video.id })
