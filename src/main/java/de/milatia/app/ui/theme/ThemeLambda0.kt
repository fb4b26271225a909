/*
 * Argument-free lambda whose return value depends on classId. Id 0 builds the default light
 * classic DesignSpec. Ids 1 to 7 close the update prompt through Updater and return Unit, and id 8
 * only returns Unit. Ids 9 to 14 and everything above return serializers or descriptors from
 * kotlinx.serialization. The file-wide suppression gives access to that library's internal
 * classes. The result type is Any?, so each caller must cast to what its id produces.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import de.milatia.app.data.ThemeChoice
import de.milatia.app.update.Updater

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonLiteralSerializer
import kotlinx.serialization.json.JsonNullSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitiveSerializer

internal class ThemeLambda0(
    private val classId: Byte,
) : () -> Any? {

    // Variante, die den Deskriptor von kotlin.Unit liefert.
    constructor(serializer: ObjectSerializer<*>) : this(10)

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        when (classId.toInt()) {
            // No border, no elevation and no hero brush, with 12 dp corners on both cards and
            // thumbnails. glow and shadow keep their null defaults.
            0 -> return DesignSpec(
                choice = ThemeChoice.CLASSIC,
                dark = false,
                cardShape = RoundedCornerShape(12.dp),
                cardColor = Color.White,
                cardBorder = null,
                cardElevation = 0.dp,
                thumbShape = RoundedCornerShape(12.dp),
                hero = null,
                onHero = Color.White,
                decorated = false,
            )
            // Ids 1 to 7 act identically: each calls Updater.dismiss() and then returns Unit.
            1 -> {
                Updater.dismiss()
                return Unit
            }
            2 -> {
                Updater.dismiss()
                return Unit
            }
            3 -> {
                Updater.dismiss()
                return Unit
            }
            4 -> {
                Updater.dismiss()
                return Unit
            }
            5 -> {
                Updater.dismiss()
                return Unit
            }
            6 -> {
                Updater.dismiss()
                return Unit
            }
            7 -> {
                Updater.dismiss()
                return Unit
            }
            // Returns Unit without calling Updater.
            8 -> return Unit
            9 -> return ArrayListSerializer(StringSerializer)
            // The descriptor has the serial name "kotlin.Unit", kind OBJECT and no elements.
            10 -> return buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT)
            11 -> return JsonPrimitiveSerializer.descriptor
            12 -> return JsonNullSerializer.descriptor
            13 -> return JsonLiteralSerializer.descriptor
            // Negative ids and ids from 15 upward fall through to the JSON array descriptor.
            14 -> return JsonObjectSerializer.descriptor
            else -> return JsonArraySerializer.descriptor
        }
    }
}
