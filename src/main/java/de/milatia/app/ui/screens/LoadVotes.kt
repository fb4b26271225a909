/*
 * Looks up vote counts for the playing video on the IO dispatcher and publishes them as Compose
 * produced state.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.ProduceStateScope
import de.milatia.app.account.Dislikes
import de.milatia.app.account.Votes
import de.milatia.app.player.NowPlaying
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Keeps the previous votes when the lookup yields none.
internal suspend fun ProduceStateScope<Votes?>.loadVotes(np: NowPlaying) {
    // The lookup runs on IO, and the assignment happens after withContext returns to the caller's
    // context.
    value = withContext(Dispatchers.IO) { Dislikes.votes(np.video.id) } ?: value
}
