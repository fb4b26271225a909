/*
 * Turns one call into one of two actions picked by classId: filling a JSON object builder with a
 * channel list and a params string, or returning a Settings copy with value removed from or added
 * to sponsorCategories.
 */
package de.milatia.app.account

import de.milatia.app.data.Settings
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.put

class AccountRepoLambda(
    private val classId: Byte,
    private val value: String,
    private val flag: Boolean,
) : Function1<Any?, Any?> {
    override operator fun invoke(input: Any?): Any {
        // Every classId other than 0 takes the Settings branch, and input must match that branch's
        // type or the cast throws.
        when (classId.toInt()) {
            0 -> {
                val builder: JsonObjectBuilder = input as JsonObjectBuilder
                builder.put("channelIds", JsonArray(listOf(JsonPrimitive(value))))
                builder.put("params", if (flag) "EgIIAhgA" else "CgIIAhgA")
                return Unit
            }

            else -> {
                val settings: Settings = input as Settings
                return settings.copy(
                    sponsorCategories = if (flag) {
                        settings.sponsorCategories - value
                    } else {
                        // LinkedHashSet keeps the existing order and puts value last; a value
                        // already present leaves the set unchanged.
                        val result: LinkedHashSet<String> = LinkedHashSet<String>(settings.sponsorCategories.size + 1)
                        result.addAll(settings.sponsorCategories)
                        result.add(value)
                        result
                    }
                )
            }
        }
    }
}
