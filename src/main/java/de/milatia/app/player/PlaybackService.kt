/*
 * Hosts playback as a media session service. It initializes PlayerManager, then wraps its session
 * player in a MediaSession whose tap target reopens MainActivity with an "open_player" extra.
 * Every controller gets that one session, and the current position is saved before the service
 * stops or releases it.
 */
package de.milatia.app.player

import android.app.PendingIntent
import android.content.Intent

import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService

import de.milatia.app.ui.MainActivity

/**
 * Background playback service. Publishes the player session so the media
 * notification gets transport controls.
 */
@UnstableApi
class PlaybackService : MediaSessionService() {
    var session: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        // Must run before PlayerManager.sessionPlayer is read by the builder below.
        PlayerManager.init(this)
        val openPlayer = PendingIntent.getActivity(
            this, 0,
            Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("open_player", true),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        session = MediaSession.Builder(this, PlayerManager.sessionPlayer)
            .setSessionActivity(openPlayer)
            .build()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    // Keep running while something is actively playing; otherwise stop with the task.
    override fun onTaskRemoved(rootIntent: Intent?) {
        val exo = PlayerManager.exo
        // Stops only when playback is paused or nothing is queued, so active playback outlives the
        // swiped-away task.
        if (!exo.playWhenReady || exo.mediaItemCount == 0) {
            PlayerManager.saveCurrentPosition(true)
            stopSelf()
        }
    }

    override fun onDestroy() {
        PlayerManager.saveCurrentPosition(true)
        session?.let {
            // A failing release is caught so cleanup still reaches super.onDestroy.
            runCatching { it.release() }
        }
        session = null
        super.onDestroy()
    }
}
