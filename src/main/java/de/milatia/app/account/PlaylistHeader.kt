/*
 * Holds a playlist's title, description, privacy text and whether the account owns it.
 */
package de.milatia.app.account

data class PlaylistHeader(
    val title: String, val description: String, val privacy: String, val owned: Boolean
)
