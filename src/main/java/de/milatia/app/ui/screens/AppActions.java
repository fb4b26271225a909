/*
 * Holder handed to screens that groups navigation, a callback to open a given video, a callback to
 * open the player, and the VideoActions instance. All fields are final and set once.
 */
package de.milatia.app.ui.screens;

import androidx.annotation.NonNull;

import de.milatia.app.ui.components.VideoActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Navigation plus video actions, bundled for the screens.
 */
public final class AppActions {
    @NonNull public final Nav nav;
    @NonNull public final Function0<Unit> openPlayer;
    @NonNull public final Function1<Object, Unit> openVideo;
    @NonNull public final VideoActions video;

    /**
     * openVideo comes before openPlayer here, the reverse of the field order, so swapping them
     * compiles only if the types line up.
     */
    public AppActions(
        @NonNull final Nav nav,
        @NonNull final Function1<Object, Unit> openVideo,
        @NonNull final Function0<Unit> openPlayer,
        @NonNull final VideoActions video
    ) {
        this.nav = nav;
        this.openVideo = openVideo;
        this.openPlayer = openPlayer;
        this.video = video;
    }
}
