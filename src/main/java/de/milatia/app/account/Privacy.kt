/*
 * Visibility of an account playlist. api is the value InnerTube takes and gives back (the
 * PlaylistHeader keeps it as its privacy text).
 */
package de.milatia.app.account

enum class Privacy(val api: String) {
    PUBLIC("PUBLIC"),
    PRIVATE("PRIVATE"),
    UNLISTED("UNLISTED"),
}
