/*
 * Two small click closures of HomeScreenLambda9, written from their callers (no class of the
 * project held them): the video menu's remove item and the play-all button of a video grid's
 * header.
 */
package de.milatia.app.ui.screens

import androidx.compose.runtime.MutableState

/** Entfernen im Videomenü: schließt das Menü und ruft onRemove mit dem Video auf (kind 13). */
@Suppress("UNCHECKED_CAST")
class MenuRemoveAction(
    private val onRemove: Function1<*, *>,
    private val ref: Any?,
    private val menu: MutableState<*>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        (menu as MutableState<Boolean>).value = false
        (onRemove as (Any?) -> Any?)(ref)
    }
}

/** Alle abspielen: öffnet das erste Video der Liste mit der Liste als Warteschlange (kind 18). */
@Suppress("UNCHECKED_CAST")
class PlayAllAction(
    private val open: Function2<*, *, *>,
    private val videos: List<*>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        (open as (Any?, Any?) -> Any?)(videos.first(), videos)
    }
}
