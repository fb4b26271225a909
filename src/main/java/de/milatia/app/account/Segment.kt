/*
 * Serializable range from start to end, with category and uuid text.
 */
package de.milatia.app.account

import kotlinx.serialization.Serializable

@Serializable
data class Segment(val start: Double, val end: Double, val category: String, val uuid: String)
