/*
 * Supplies the one-argument callbacks used around the player and list screens. It builds a media3
 * PlayerView bound to the shared PlayerManager.exo, detaches or reattaches that player, derives
 * stable list keys from playlists, history entries, channels, downloads and filters, destroys a
 * WebView, and writes single settings through Store.updateSettings. Each instance serves one case,
 * fixed at construction. invoke casts its argument to the type that case expects, so an argument
 * of any other type throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.player

import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.`FocusTargetNode$$ExternalSyntheticLambda0`
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import de.milatia.app.account.SubChannel
import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.ChannelRef
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.HistoryEntry
import de.milatia.app.data.Playlist
import de.milatia.app.data.PreloadMode
import de.milatia.app.data.Store
import de.milatia.app.data.SetDownloadFormat
import de.milatia.app.fetch.FetcherRegistry
import de.milatia.app.player.PlayerManager
import de.milatia.app.player.SwitchSettingUpdate
import de.milatia.app.ui.screens.SubFilter

// Several one-argument lambdas merged into one class; classId picks the body.
class PlayerViewLambda0(val classId: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                // Builds a view that shows only the video surface: the built-in controller is off,
                // resize mode 0 is the fit mode, and the shutter shown before the first frame is
                // ARGB 0xFF000000, opaque black.
                val view = PlayerView(p1 as Context)
                view.setUseController(false)
                view.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
                view.setShutterBackgroundColor(Color.BLACK)
                // Keeping content on reset leaves the last frame visible when the player is reset,
                // instead of falling back to the black shutter.
                view.setKeepContentOnPlayerReset(true)
                // Every view built here attaches the same shared PlayerManager.exo; case 1
                // detaches it and case 2 reattaches it to an existing view.
                view.setPlayer(PlayerManager.exo)
                return view
            }
            1 -> {
                (p1 as PlayerView).setPlayer(null)
                return Unit
            }
            2 -> {
                (p1 as PlayerView).setPlayer(PlayerManager.exo)
                return Unit
            }
            // Account playlists get a yt- prefix, so id abc becomes yt-abc; the other key cases
            // return raw ids or URLs unchanged.
            3 -> return "yt-${(p1 as YtPlaylist).id}"
            4 -> return (p1 as HistoryEntry).video.id
            // Ignores its argument and does nothing.
            5 -> return Unit
            6 -> return (p1 as ChannelRef).url
            7 -> {
                val content = p1 as LazyListIntervalContent
                val list = SubFilter.entries.toList()
                val keyOf = PlayerViewLambda0(9)
                val size = list.size
                // Key, content type and item content all index the same SubFilter list; keys come
                // from case 9, so each filter is keyed by its enum name.
                val key = itemKeys(keyOf, list, 16.toByte())
                val contentType = noContentType(list, 5.toByte())
                val itemContent = subFilterChips(list, 1.toByte())
                // Registers one lazy item per SubFilter entry, with the item body wrapped in a
                // ComposableLambdaImpl under a fixed key.
                content.items(size, key, contentType, ComposableLambdaImpl(802480018, true, itemContent))
                return Unit
            }
            8 -> return (p1 as SubChannel).channel.url
            9 -> return (p1 as SubFilter).name
            10 -> return (p1 as SubChannel).channel.url
            11 -> return (p1 as DownloadEntry).id
            12 -> return (p1 as DownloadEntry).id
            13 -> {
                (p1 as WebView).destroy()
                return Unit
            }
            14 -> return (p1 as Playlist).id
            15 -> {
                // Cases 15 to 28 and the else branch each write one setting through
                // Store.updateSettings; the wrapper carries the new value, and its byte selects
                // which updater body runs.
                Store.updateSettings(SwitchSettingUpdate(1.toByte(), p1 as Boolean))
                return Unit
            }
            16 -> {
                Store.updateSettings(preloadModeWriter(p1 as PreloadMode, 0.toByte()))
                return Unit
            }
            17 -> {
                Store.updateSettings(preloadModeWriter(p1 as PreloadMode, 1.toByte()))
                return Unit
            }
            18 -> {
                Store.updateSettings(`FocusTargetNode$$ExternalSyntheticLambda0`(p1 as Int, 3.toByte()))
                // Only this case also calls FetcherRegistry.trimCache, and it does so after the
                // setting is written.
                FetcherRegistry.trimCache(null)
                return Unit
            }
            19 -> {
                Store.updateSettings(SwitchSettingUpdate(7.toByte(), p1 as Boolean))
                return Unit
            }
            20 -> {
                Store.updateSettings(SwitchSettingUpdate(5.toByte(), p1 as Boolean))
                return Unit
            }
            21 -> {
                Store.updateSettings(SwitchSettingUpdate(3.toByte(), p1 as Boolean))
                return Unit
            }
            22 -> {
                Store.updateSettings(SwitchSettingUpdate(6.toByte(), p1 as Boolean))
                return Unit
            }
            23 -> {
                Store.updateSettings(SwitchSettingUpdate(4.toByte(), p1 as Boolean))
                return Unit
            }
            24 -> {
                Store.updateSettings(`FocusTargetNode$$ExternalSyntheticLambda0`(p1 as Int, 8.toByte()))
                return Unit
            }
            25 -> {
                Store.updateSettings(SetDownloadFormat(p1 as String, 16.toByte()))
                return Unit
            }
            26 -> {
                Store.updateSettings(SetDownloadFormat(p1 as String, 17.toByte()))
                return Unit
            }
            27 -> {
                Store.updateSettings(`FocusTargetNode$$ExternalSyntheticLambda0`(p1 as Int, 5.toByte()))
                return Unit
            }
            28 -> {
                Store.updateSettings(`FocusTargetNode$$ExternalSyntheticLambda0`(p1 as Int, 4.toByte()))
                return Unit
            }
            else -> {
                // Any id not matched above lands here, including ids above 28, and the argument
                // must then be an Int.
                Store.updateSettings(`FocusTargetNode$$ExternalSyntheticLambda0`(p1 as Int, 7.toByte()))
                return Unit
            }
        }
    }
}
