package de.milatia.app.data

import kotlinx.serialization.Serializable

/** Verweis auf einen Kanal. */
@Serializable
data class ChannelRef(
    val url: String,
    val name: String,
    val avatar: String = "",
    val subscriberCount: Long = -1,
)
