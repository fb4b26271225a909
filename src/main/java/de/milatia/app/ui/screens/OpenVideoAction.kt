/*
 * Click action for a video row: opens that video with a queue holding only it.
 */
package de.milatia.app.ui.screens

import de.milatia.app.data.ListItem

internal class OpenVideoAction(
    private val actions: AppActions,
    private val item: ListItem.Video,
) : () -> Unit {
    override fun invoke() {
        val video = item.video
        actions.openVideo(video, listOf(video))
    }
}
