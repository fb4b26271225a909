/*
 * The JSON helpers of de.milatia.app.json (JsonHelpers.kt) in the two forms the account code
 * calls them: as members of one object (ChannelExtras, Dislikes, SponsorBlock, WatchReporter and
 * InnerTube) and as extensions on JsonElement? (AccountRepo).
 * Kotlin cannot reach top-level functions through their JvmName facade, hence the object.
 */
@file:JvmName("JsonTreeExt")

package de.milatia.app.account

import kotlinx.serialization.json.JsonElement
import de.milatia.app.json.arr as arrOf
import de.milatia.app.json.bestThumb as bestThumbOf
import de.milatia.app.json.findAll as findAllOf
import de.milatia.app.json.findFirst as findFirstOf
import de.milatia.app.json.firstTextMatching as firstTextMatchingOf
import de.milatia.app.json.o as oOf
import de.milatia.app.json.path as pathOf
import de.milatia.app.json.str as strOf
import de.milatia.app.json.text as textOf

internal object JsonTree {
    fun o(key: String, element: JsonElement?): JsonElement? = oOf(key, element)
    fun str(element: JsonElement?): String? = strOf(element)
    fun text(element: JsonElement?): String = textOf(element)
    fun arr(element: JsonElement?): List<JsonElement> = arrOf(element)
    fun path(element: JsonElement?, vararg keys: String): JsonElement? = pathOf(element, *keys)
    fun findFirst(key: String, element: JsonElement?): JsonElement? = findFirstOf(key, element)
    /** Key first, as ChannelExtras calls it (the helper itself takes the element first). */
    fun findAll(key: String, element: JsonElement?): List<JsonElement> = findAllOf(element, key)
    fun bestThumb(element: JsonElement?, maxWidth: Int): String = bestThumbOf(element, maxWidth)
}

internal fun JsonElement?.o(key: String): JsonElement? = oOf(key, this)
internal fun JsonElement?.str(): String? = strOf(this)
internal fun JsonElement?.text(): String = textOf(this)
internal fun JsonElement?.arr(): List<JsonElement> = arrOf(this)
internal fun JsonElement?.path(vararg keys: String): JsonElement? = pathOf(this, *keys)
internal fun JsonElement?.findFirst(key: String): JsonElement? = findFirstOf(key, this)
internal fun JsonElement?.findAll(key: String): List<JsonElement> = findAllOf(this, key)
internal fun JsonElement?.bestThumb(maxWidth: Int): String = bestThumbOf(this, maxWidth)
internal fun JsonElement?.firstTextMatching(regex: Regex): String? = firstTextMatchingOf(this, regex)
