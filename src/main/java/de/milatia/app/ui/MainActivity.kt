/*
 * Declares the ComponentActivity subclass, with an empty companion object, that the ui helper
 * functions receive.
 */
package de.milatia.app.ui

import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Rational
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.material.icons.filled.Subscriptions
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material.icons.outlined.Subscriptions
import androidx.compose.material.icons.outlined.VideoLibrary
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.data.YouTubeRepo
import de.milatia.app.player.PlayerManager
import de.milatia.app.player.ShortsPlayer
import de.milatia.app.ui.components.VideoActions
import de.milatia.app.ui.components.DownloadOrPlaylistSheet
import androidx.compose.runtime.currentComposer
import de.milatia.app.ui.player.MiniPlayer
import de.milatia.app.ui.player.VideoSurface
import de.milatia.app.ui.screens.LoginOrSettingsDispatch
import de.milatia.app.ui.screens.AppActions
import de.milatia.app.ui.screens.Nav
import de.milatia.app.ui.screens.AllSubscriptionsScreen
import de.milatia.app.ui.screens.YouScreen
import de.milatia.app.ui.screens.YtPlaylistScreen
import de.milatia.app.ui.screens.ChannelScreen
import de.milatia.app.ui.screens.HomeScreen
import de.milatia.app.ui.screens.SubscriptionsScreen
import de.milatia.app.ui.screens.Screen
import de.milatia.app.ui.screens.SearchScreen
import de.milatia.app.ui.screens.LoginScreen
import de.milatia.app.ui.screens.SettingsScreen
import de.milatia.app.ui.screens.PlaylistsScreen
import de.milatia.app.ui.screens.PlaylistDetailScreen
import de.milatia.app.ui.screens.DownloadsScreen
import de.milatia.app.ui.screens.ShortsScreen
import de.milatia.app.ui.theme.DesignBackdrop
import de.milatia.app.ui.theme.LocalDesign
import de.milatia.app.ui.theme.MilaTiaTheme
import de.milatia.app.ui.theme.NavLabel
import de.milatia.app.update.UpdateDialog
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class MainActivity : ComponentActivity() {
    /** Vollbild-Player offen (über allen Screens). */
    val playerOpen = mutableStateOf(false)
    val fullscreen = mutableStateOf(false)
    val inPip = mutableStateOf(false)
    /** Per Link geteiltes Video, das AppRoot öffnet, sobald es steht. */
    val pendingVideo = mutableStateOf<VideoRef?>(null)
    /** Der Screen-Stapel der Wurzel (AppActions.nav). */
    val nav = Nav()

    /** Die Tabs der unteren Leiste: Beschriftung, (Symbol, Symbol gewählt), Ziel. */
    val navItems = listOf(
        Triple("Start", Pair(Icons.Outlined.Home, Icons.Filled.Home), Screen.Home),
        Triple("Shorts", Pair(Icons.Outlined.PlayCircle, Icons.Filled.PlayCircle), Screen.Shorts),
        Triple("Abos", Pair(Icons.Outlined.Subscriptions, Icons.Filled.Subscriptions), Screen.Subscriptions),
        Triple("Dein Hu", Pair(Icons.Outlined.VideoLibrary, Icons.Filled.VideoLibrary), Screen.You),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addOnPictureInPictureModeChangedListener(Consumer<PictureInPictureModeChangedInfo> { PipModeListener(this).accept(it) })
        handleIntent(intent)
        // Die kompilierte Wurzel (MainActivityRoot id 0): Design aus den Einstellungen, darin id 2
        // (Systemleisten-Effekt; im Bild-im-Bild nur die Videofläche, sonst AppRoot).
        @Suppress("UNCHECKED_CAST")
        setContent(null, MainActivityRoot(this, 0.toByte()) as @Composable () -> Unit)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /** "open_player" (aus der Wiedergabe-Benachrichtigung) oder ein geteilter Video-Link. */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) return
        if (intent.getBooleanExtra("open_player", false)) ActivityAction(this, 0)()
        val text = if (intent.action == Intent.ACTION_SEND) intent.getStringExtra(Intent.EXTRA_TEXT)
            else intent.dataString
        val link = text?.let { Regex("https?://\\S+").find(it)?.value } ?: return
        val id = YouTubeRepo.idFromUrl(link) ?: return
        pendingVideo.value = VideoRef(id, "")
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        if (playerOpen.value && Store.data.value.settings.autoPip) {
            runCatching { enterPictureInPictureMode(pipParams()) }
        }
    }

    fun pipParams(): PictureInPictureParams =
        PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build()

    /** Vollbild: quer, ohne Systemleisten; zurück: Ausrichtung frei, Leisten wieder da. */
    fun setFullscreen(on: Boolean) {
        fullscreen.value = on
        requestedOrientation = if (on) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (on) {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    @Composable
    fun AppRoot() {
        // Das offene Sheet eines Videos: 0 Download, 1 Zu Playlist hinzufügen (DownloadOrPlaylistSheet).
        val sheet = remember { mutableStateOf<Pair<VideoRef, Byte>?>(null) }
        val actions = remember {
            AppActions(
                nav,
                // MainActivityRoot, else-Zweig: Shorts pausieren, abspielen, Player öffnen.
                @Suppress("UNCHECKED_CAST")
                (MainActivityRoot(this, 3.toByte()) as (VideoRef, List<VideoRef>) -> Unit),
                { ActivityAction(this, 9)() },
                VideoActions({ ContextAction(this, 0)(it) }, { sheet.value = it to 0 }, { sheet.value = it to 1 },
                    { PlayerManager.playAudioQueue(0, listOf(it)) }, { ContextAction(this, 1)(it) }, null, "", false),
                { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() },
            )
        }
        val data by Store.data.collectAsState()
        val spec = LocalDesign.current
        val screen = nav.stack.last()
        val compact = widthClass() == WidthClass.COMPACT
        val pending = pendingVideo.value

        BackHandler(nav.stack.size > 1, MainActivityNavAction(nav, 0))
        LaunchedEffect(Unit) { autoCheckUpdate() }
        LaunchedEffect(Unit) { collectPlayerEvents() }
        // Der Bildschirm bleibt an, solange etwas abspielt (setKeepAwake).
        LaunchedEffect(Unit) { PlayerManager.progress.map { it.isPlaying }.distinctUntilChanged().collect { setKeepAwake(it) } }
        checkPlayerClosed(this, PlayerManager.now.collectAsState())
        val now by PlayerManager.now.collectAsState()
        LaunchedEffect(pending) { openPendingVideo(pending, actions) }
        LaunchedEffect(data.settings.theme) { AppIcon.apply(this@MainActivity, data.settings.theme) }
        SideEffect { updatePipParams(this) }

        Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
            DesignBackdrop(Modifier.fillMaxSize())
            Scaffold(
                containerColor = Color.Transparent,
                // Der untere Bereich (MainActivityContent): Mini-Player, dann die schmale oder die Material-Leiste;
                // im Vollbild liegt der Player über allem, die Leiste entfällt.
                bottomBar = if (fullscreen.value) ({}) else MainActivityContent(
                    MaterialTheme.colorScheme.surface.value.toLong(), fullscreen.value, inPip.value, spec,
                    !playerOpen.value && now != null, compact, this@MainActivity, navItems, screen, nav,
                ) as @Composable () -> Unit,
                content = appRootBody { ScreenContent(screen, actions) },
            )
            // Der Player über der Wurzel (MainActivityLambda7 id 0).
            if (playerOpen.value) {
                MainActivityLambda7(actions, this@MainActivity, 0)(null, currentComposer, 1)
            }
        }
        UpdateDialog()
        sheet.value?.let { (ref, kind) -> DownloadOrPlaylistSheet(ref, { sheet.value = null }, 0, kind)(currentComposer, 1) }
    }

    /** Der oberste Eintrag des Stapels als Screen. */
    @Composable
    fun ScreenContent(screen: Screen, actions: AppActions) {
        when (screen) {
            Screen.Search -> SearchScreen(actions)
            Screen.Home -> HomeScreen(actions)
            Screen.Shorts -> ShortsScreen(actions)
            Screen.Subscriptions -> SubscriptionsScreen(actions)
            Screen.AllSubscriptions -> AllSubscriptionsScreen(actions)
            Screen.You -> YouScreen(actions)
            is Screen.YtPlaylist -> YtPlaylistScreen(screen.id, screen.title, actions)
            is Screen.Channel -> ChannelScreen(screen.url, screen.name, actions)
            Screen.Playlists -> PlaylistsScreen(actions)
            is Screen.PlaylistDetail -> PlaylistDetailScreen(actions, screen.id)
            Screen.Downloads -> DownloadsScreen(actions)
            // Einstellungen und Anmeldung über ihren kompilierten Verteiler (LoginOrSettingsDispatch: 0 Login, sonst Settings).
            Screen.Settings -> (LoginOrSettingsDispatch({ actions.nav.pop() }, { actions.signIn() }, 0, 1.toByte()) as @Composable () -> Unit)()
            Screen.Login -> (LoginOrSettingsDispatch({ actions.nav.pop() }, { actions.nav.pop() }, 0, 0.toByte()) as @Composable () -> Unit)()
            // Jeder Screen hat oben seinen Zweig; sonst bleibt die Fläche leer.
            else -> Box(Modifier.fillMaxSize())
        }
    }

    /** Schmale Leiste für schmale Fenster: Symbole mit kleiner Beschriftung. */
    @Composable
    fun CompactNavBar(items: List<Triple<String, Pair<ImageVector, ImageVector>, Screen>>, screen: Screen, onSelect: (Screen) -> Unit) {
        Row(
            Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surface)
                .navigationBarsPadding()
                .height(56.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            for ((label, icons, target) in items) {
                val selected = screen == target
                val color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
                Column(
                    Modifier.weight(1f).selectable(selected) { onSelect(target) }.padding(vertical = 4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Icon(if (selected) icons.second else icons.first, label, Modifier.size(24.dp), tint = color)
                    NavLabel(label, color = color, style = MaterialTheme.typography.labelSmall)
                }
            }
        }
    }

    @Composable
    fun RowScope.NavItem(label: String, icon: ImageVector, selectedIcon: ImageVector, selected: Boolean, onClick: () -> Unit) {
        NavigationBarItem(
            selected = selected,
            onClick = onClick,
            icon = MainActivityComposeContent(selected, selectedIcon, icon, label) as @Composable () -> Unit,
            label = MainActivityTextContent(label, 0.toByte()) as @Composable () -> Unit,
        )
    }

    /** AppRoot, wie die kompilierte Wurzel (MainActivityRoot ids 1, 2) es aufruft: Flags, Composer. */
    @JvmName("AppRootWithComposer")
    fun AppRoot(changed: Int, composer: Composer) {
        // Alles unter der Wurzel (Screens, Player-Overlay, Sheets) erbt die Inhaltsfarbe des Designs, wie unter einer Surface.
        val root: @Composable () -> Unit = { CompositionLocalProvider(LocalContentColor provides MaterialTheme.colorScheme.onBackground) { AppRoot() } }
        @Suppress("UNCHECKED_CAST")
        (root as (Composer, Int) -> Unit)(composer, changed and 1)
    }

    /** CompactNavBar, wie MainActivityContent es aufruft: die Tab-Liste ungetypt, Composer und Flags. */
    @JvmName("CompactNavBarWithComposer")
    @Suppress("UNCHECKED_CAST")
    fun CompactNavBar(items: List<*>, screen: Screen, onSelect: (Screen) -> Unit, composer: Composer, changed: Int) {
        val bar: @Composable () -> Unit = { CompactNavBar(items as List<Triple<String, Pair<ImageVector, ImageVector>, Screen>>, screen, onSelect) }
        (bar as (Composer, Int) -> Unit)(composer, changed and 1)
    }

    /** NavItem, wie die kompilierten Körper es aufrufen: Zeile, Composer und Flags ausdrücklich. */
    @JvmName("NavItemWithComposer")
    fun NavItem(scope: RowScope, label: String, icon: ImageVector, selectedIcon: ImageVector, selected: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) {
        val item: @Composable () -> Unit = { with(scope) { NavItem(label, icon, selectedIcon, selected, onClick) } }
        @Suppress("UNCHECKED_CAST")
        // Nur Bit 0 (erzwingen) gilt für das parameterlose Lambda; die übrigen Bits beschreiben die Parameter.
        (item as (Composer, Int) -> Unit)(composer, changed and 1)
    }

    companion object
}
