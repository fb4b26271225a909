/*
 * Die Änderungen an einer lokalen Playlist unter den Namen, mit denen die Screens sie an Store.update
 * geben: Verschieben ist StoreLambda17 Zweig 0, Wiedereinfügen (Rückgängig) StoreLambda12 Zweig 0.
 */
package de.milatia.app.data

/** Verschiebt das Video an Position [from] der Playlist [playlistId] nach [to]. */
fun MoveVideoToPlaylist(playlistId: String, from: Int, to: Int) = StoreLambda17(playlistId, from, to, 0)

/** Fügt [video] an Position [index] wieder in die Playlist [playlistId] ein. */
fun InsertVideoIntoPlaylist(playlistId: String, video: VideoRef, index: Int) = StoreLambda12(playlistId, video, index, 0)
