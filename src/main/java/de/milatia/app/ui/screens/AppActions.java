/*
 * Holder handed to screens that groups navigation, a callback to open a given video, a callback to
 * open the player, and the VideoActions instance. All fields are final and set once.
 */
package de.milatia.app.ui.screens;

import androidx.annotation.NonNull;

import de.milatia.app.data.ChannelRef;
import de.milatia.app.data.Playlist;
import de.milatia.app.data.VideoRef;
import de.milatia.app.ui.components.VideoActions;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Navigation plus video actions, bundled for the screens.
 */
public final class AppActions {
    @NonNull public final Nav nav;
    @NonNull public final Function0<Unit> openPlayer;
    @NonNull public final Function2<VideoRef, List<VideoRef>, Unit> openVideo;
    @NonNull public final VideoActions video;
    @NonNull public final Function1<String, Unit> toaster;
    /** Eingeschränkter Modus: Aktionen, die ihn prüfen, melden sich nur mit einem Hinweis. */
    public final boolean restrictedMode = false;

    /**
     * openVideo comes before openPlayer here, the reverse of the field order, so swapping them
     * compiles only if the types line up.
     */
    public AppActions(
        @NonNull final Nav nav,
        @NonNull final Function2<VideoRef, List<VideoRef>, Unit> openVideo,
        @NonNull final Function0<Unit> openPlayer,
        @NonNull final VideoActions video,
        @NonNull final Function1<String, Unit> toaster
    ) {
        this.nav = nav;
        this.openVideo = openVideo;
        this.openPlayer = openPlayer;
        this.video = video;
        this.toaster = toaster;
    }

    public void back() { nav.pop(); }

    public void signIn() { nav.stack.add(Screen.Login.INSTANCE); }

    public void openSearch() { nav.stack.add(Screen.Search.INSTANCE); }

    public void openAccount() { nav.tab(Screen.You.INSTANCE); }

    public void openDownloads() { nav.stack.add(Screen.Downloads.INSTANCE); }

    public void openChannel(@NonNull final ChannelRef channel) {
        nav.toChannel(channel.getUrl(), channel.getName(), channel.getAvatar());
    }

    public void openChannel(@NonNull final String url) { nav.toChannel(url, "", ""); }

    /** Hands the channel url to onOpen, which pushes the screen with what the caller knows. */
    public void openChannel(@NonNull final String url, @NonNull final Function1<String, Unit> onOpen) {
        onOpen.invoke(url);
    }

    /** Plays the playlist from the given video. */
    public void openPlaylist(@NonNull final Playlist playlist, @NonNull final VideoRef video) {
        openVideo.invoke(video, playlist.getItems());
    }

    public void download(@NonNull final VideoRef v) { video.getOnDownload().invoke(v); }

    public void watchLater(@NonNull final VideoRef v) { video.getOnWatchLater().invoke(v); }

    public void saveToPlaylist(@NonNull final VideoRef v) { video.getOnAddToPlaylist().invoke(v); }

    public void toast(@NonNull final String text) { toaster.invoke(text); }
}
