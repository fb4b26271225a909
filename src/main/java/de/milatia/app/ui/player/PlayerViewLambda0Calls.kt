/*
 * The closures PlayerViewLambda0 hands on, written from it: the preload writers (ids 16-17), the Int
 * setting writers behind FocusTargetNode$$ExternalSyntheticLambda0 (ids 18, 24, 27, 28, else), and the
 * key, content type and item body of the subscription filter list (id 7).
 */
@file:JvmName("PlayerViewLambda0Calls")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.ui.player

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import de.milatia.app.data.PreloadMode
import de.milatia.app.data.Settings
import de.milatia.app.ui.screens.PreloadModeUpdate
import de.milatia.app.ui.screens.SubFilter
import de.milatia.app.ui.screens.SubsSidebarFilterItem

/** Vorlademodus: id 0 WLAN, sonst mobile Daten. */
internal fun preloadModeWriter(mode: PreloadMode, id: Byte) = PreloadModeUpdate(mode, id.toInt() == 0)

/** Zahl-Einstellungen: 3 Vorladespeicher, 4/5 Qualität WLAN/mobil, 7/sonst Shorts-Qualität WLAN/mobil. */
fun writeIntSetting(settings: Settings, id: Byte, value: Int): Settings = when (id.toInt()) {
    3 -> settings.copy(cacheLimitMb = value)
    4 -> settings.copy(qualityWifi = value)
    5 -> settings.copy(qualityMobile = value)
    7 -> settings.copy(shortsQualityWifi = value)
    else -> settings.copy(shortsQualityMobile = value)
}

/** Schlüssel je Index: keyOf über das Listenelement. */
@Suppress("UNCHECKED_CAST")
internal fun itemKeys(keyOf: (Any?) -> Any?, list: List<*>, @Suppress("UNUSED_PARAMETER") id: Byte): (Int) -> Any =
    { index -> keyOf(list[index]) as Any }

/** Schlüssel je Index über Index und Listenelement (itemsIndexed; ChannelScreenItemsLambda, id 11). */
internal fun itemKeys(keyOf: (Int, Any?) -> Any?, list: List<*>, @Suppress("UNUSED_PARAMETER") id: Byte): (Int) -> Any =
    { index -> keyOf(index, list[index]) as Any }

/** Inhaltstyp je Index: keiner. */
internal fun noContentType(@Suppress("UNUSED_PARAMETER") list: List<*>, @Suppress("UNUSED_PARAMETER") id: Byte): (Int) -> Any? = { null }

/** Ein Filterchip je Index (SubsSidebarFilterItem), in der kompilierten Form mit Composer und Flags. */
@Suppress("UNCHECKED_CAST")
internal fun subFilterChips(list: List<SubFilter>, @Suppress("UNUSED_PARAMETER") id: Byte): (LazyItemScope, Int, Composer, Int) -> Unit {
    val chip = SubsSidebarFilterItem(list)
    return { scope, index, composer, changed ->
        val content: @Composable () -> Unit = { chip(scope, index) }
        (content as (Composer, Int) -> Unit)(composer, changed and 1)
    }
}

/** Die Elemente mit dem Körper in kompilierter Form (ComposableLambdaImpl), wie id 7 sie einträgt. */
@Suppress("UNCHECKED_CAST")
internal fun LazyListIntervalContent.items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: ComposableLambdaImpl) =
    items(count, key, contentType, itemContent as @Composable LazyItemScope.(Int) -> Unit)
