/*
 * The app's screens as stack entries of Nav: the tabs of the bottom bar (Home, Shorts, Abos, Dein
 * Hu), the screens opened from them, and the detail screens with their keys. Entries compare by
 * value, so the bottom bar highlights the tab whose entry equals the top of the stack.
 */
package de.milatia.app.ui.screens

sealed class Screen {
    data object Home : Screen()
    data object Shorts : Screen()
    data object Subscriptions : Screen()
    data object AllSubscriptions : Screen()
    /** „Dein Hu“: Konto, Verlauf, Playlists. */
    data object You : Screen()
    data object Search : Screen()
    data object Downloads : Screen()
    data object Playlists : Screen()
    data object Settings : Screen()
    data object Login : Screen()
    data class Channel(val url: String, val name: String, val avatar: String = "") : Screen()
    data class PlaylistDetail(val id: String) : Screen()
    data class YtPlaylist(val id: String, val title: String) : Screen()
}
