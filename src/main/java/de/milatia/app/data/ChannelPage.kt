package de.milatia.app.data

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler

/** Kanalseite mit Kopfdaten, einer Seite Videos und dem optionalen Videotab. */
data class ChannelPage(
    val channel: ChannelRef,
    val banner: String,
    val description: String,
    val videos: PageResult,
    val tab: ListLinkHandler?,
)
