/*
 * Builds a YtPlaylist by name, as the Kotlin callers write it (AccountRepo, the playlist sheet):
 * selected is the constructor's containsVideo, countText its count; the Java constructor's
 * defaults mask is then 0.
 */
package de.milatia.app.account

fun YtPlaylist(
    id: String,
    title: String,
    selected: Boolean = false,
    thumbnail: String = "",
    countText: String = "",
    subtitle: String = "",
): YtPlaylist = YtPlaylist(id, title, selected, thumbnail, countText, subtitle, 0)
