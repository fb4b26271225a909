/*
 * Fetches the account's like state for the playing video and writes it into both accountLike and
 * like.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import de.milatia.app.account.AccountRepo
import de.milatia.app.player.NowPlaying

/** Like-Status des Accounts fuers aktuelle Video holen, wenn angemeldet UND online. */
suspend fun loadAccountState(
    signedIn: State<Boolean>,
    online: State<Boolean>,
    np: NowPlaying,
    accountLike: MutableState<de.milatia.app.account.LikeStatus?>,
    like: MutableState<de.milatia.app.account.LikeStatus>
) {
    if (!signedIn.value || !online.value) return
    // A failed lookup is ignored, leaving both values as they were.
    runCatching { AccountRepo.videoState(np.video.id) }.onSuccess { st ->
        accountLike.value = st.like
        like.value = st.like
    }
}
