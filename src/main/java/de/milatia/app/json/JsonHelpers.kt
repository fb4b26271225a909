/*
 * Gathers top-level helpers for several unrelated jobs: walking kotlinx JSON trees, building
 * Android bundles and lazily cached Compose icon vectors, keeping an int max-heap in a
 * MutableIntList, packing two floats into one Long, formatting text and durations, posting DRM
 * requests with manual redirects, and reading a transport stream clock value. The JSON helpers are
 * layered. o, arr and str each take one step and turn a wrong shape into null or an empty result,
 * and the deeper lookups and text extraction build on them. Each icon getter fills one nullable
 * top-level field on its first call and returns that field afterwards. The heap insert and heap
 * removal must work on the same list, because removal relies on the ordering that insertion keeps.
 */
@file:JvmName("JsonHelpers")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.json

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.View

import androidx.collection.MutableIntList
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.PagerMeasureResult
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.DiagnosticComposeException
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import androidx.core.provider.FontRequest
import androidx.core.viewtree.getParentOrViewTreeDisjointParent
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.media3.common.C
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSourceInputStream
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.StatsDataSource
import androidx.media3.exoplayer.drm.MediaDrmCallback
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.savedstate.SavedStateRegistryOwner
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec

import com.google.common.io.ByteStreams

import de.milatia.app.R

import java.io.IOException
import java.io.Serializable
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.sequences.SequenceBuilderIterator

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive

import okhttp3.internal.concurrent.Task
import okhttp3.internal.concurrent.TaskQueue

/**
 * Cache for getArrowBack. It stays null until the first call builds the vector, and every later
 * call returns it.
 */
@JvmField
var _arrowBack: ImageVector? = null

@JvmField
var _arrowDownward: ImageVector? = null

/**
 * Cache filled by getCheck on first use.
 */
@JvmField
var _check: ImageVector? = null

@JvmField
var _errorOutline: ImageVector? = null

/**
 * Cache filled by getPlayArrow on first use.
 */
@JvmField
var _playArrow: ImageVector? = null

@JvmField
var _replay: ImageVector? = null

/**
 * Cache filled by getSubscriptions on first use.
 */
@JvmField
var _subscriptions: ImageVector? = null

// Both arguments hold two floats packed into the high and low 32 bits.
fun Rect_tz77jQw(offset: Long, size: Long): Rect {
    // The high 32 bits carry the first float and the low 32 bits the second, the same layout
    // Velocity produces. So Velocity(3f, 4f) as offset and Velocity(10f, 20f) as size give Rect(3,
    // 4, 13, 24).
    val left = Float.fromBits((offset shr 32).toInt())
    val top = Float.fromBits((offset and 0xffffffffL).toInt())
    val width = Float.fromBits((size shr 32).toInt())
    val height = Float.fromBits((size and 0xffffffffL).toInt())
    return Rect(left, top, left + width, top + height)
}

/**
 * Packs x into the high 32 bits and y into the low 32 bits as raw float bits. The mask on y stops
 * the sign extension of a negative y from overwriting x.
 */
fun Velocity(x: Float, y: Float): Long =
    (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)

// Inserts into a max-heap, skipping values equal to the root or the last element.
fun add_impl(list: MutableIntList, value: Int) {
    // Only the root and the newest slot are compared, so a value equal to some other element can
    // still be added. takeMax_impl copes with this by draining every copy of the maximum.
    if (list.size != 0 && (list[0] == value || list[list.size - 1] == value)) {
        return
    }
    // Sift-up: the new value starts at the end, and each parent smaller than it moves down one
    // level until the value's slot is found. The value is written once at the end rather than
    // swapped at every step.
    var index = list.size
    list.add(value)
    while (index > 0) {
        // The parent of slot i is (i - 1) / 2, computed as ((i + 1) ushr 1) - 1. For i = 4 this
        // gives 1, and for i = 2 it gives 0.
        val parent = ((index + 1) ushr 1) - 1
        val parentValue = list[parent]
        // Stopping on equality keeps the heap valid, because a parent only needs to be greater
        // than or equal to its children.
        if (value <= parentValue) {
            break
        }
        list[index] = parentValue
        index = parent
    }
    list[index] = value
}

/**
 * Returns the content of any non-null primitive, so numbers and booleans also come back as their
 * text. Objects, arrays, JSON null and a null element all give null.
 */
fun str(element: JsonElement?): String? {
    val primitive = element as? JsonPrimitive ?: return null
    return if (primitive is JsonNull) null else primitive.content
}

/**
 * Anything that is not an array, including null, becomes an empty list, so callers can iterate
 * without checks.
 */
fun arr(element: JsonElement?): List<JsonElement> =
    element as? JsonArray ?: emptyList()

fun o(key: String, element: JsonElement?): JsonElement? =
    (element as? JsonObject)?.get(key)

/**
 * Follows the keys one level at a time, so path(e, "a", "b") reads e.a.b. It returns null as soon
 * as a step is absent or not an object. With no keys it returns the element itself.
 */
fun path(element: JsonElement?, vararg keys: String): JsonElement? {
    var current = element
    for (key in keys) {
        current = o(key, current) ?: return null
    }
    return current
}

/**
 * Tries, in order, a bare primitive, a simpleText field, a content field and finally a runs array
 * whose text parts are joined. Anything else, including null, yields an empty string rather than
 * null.
 */
fun text(element: JsonElement?): String {
    if (element == null) return ""
    (element as? JsonPrimitive)?.let { return if (it is JsonNull) "" else it.content }

    str(o("simpleText", element))?.let { return it }
    str(o("content", element))?.let { return it }

    val runs = arr(o("runs", element))
    if (runs.isNotEmpty()) {
        // A run without a text field adds nothing, so [{text:"a"},{},{text:"b"}] becomes "ab".
        return runs.joinToString("") { str(o("text", it)).orEmpty() }
    }

    return ""
}

/**
 * Picks the unit by magnitude and rounds half away from zero by adding or subtracting half a unit
 * before integer division. The result is right-aligned in six characters.
 */
fun formatDuration(ns: Long): String =
    when {
        // Negative durations mirror the positive branches by subtracting the half unit, so
        // -1_500_000 ns becomes -2 ms.
        ns <= -999_500_000 -> String.format("%6s", "${(ns - 500_000_000) / 1_000_000_000} s ")
        ns <= -999_500 -> String.format("%6s", "${(ns - 500_000) / 1_000_000} ms")
        ns <= 0 -> String.format("%6s", "${(ns - 500) / 1000} µs")
        // Thresholds sit at 999.5 of the smaller unit, so a value that would round to 1000 moves
        // to the next unit instead. 999_499 ns prints 999 µs, while 999_500 ns prints 1 ms.
        ns < 999_500 -> String.format("%6s", "${(ns + 500) / 1000} µs")
        // Example: 1_500_000 ns gives (1_500_000 + 500_000) / 1_000_000 = 2, printed as "  2 ms".
        ns < 999_500_000 -> String.format("%6s", "${(ns + 500_000) / 1_000_000} ms")
        else -> String.format("%6s", "${(ns + 500_000_000) / 1_000_000_000} s ")
    }

/**
 * Accepts either an object holding a thumbnails or sources array, or the array itself. maxWidth is
 * an upper bound in the same units as the width fields.
 */
fun bestThumb(element: JsonElement?, maxWidth: Int): String {
    val source = o("thumbnails", element) ?: o("sources", element) ?: element
    val raw = arr(source)
    if (raw.isEmpty()) return ""

    val thumbs = raw.map { item ->
        val width = str(o("width", item))?.toIntOrNull() ?: 0
        val url = str(o("url", item)).orEmpty()
        width to url
    }.filter { it.second.isNotEmpty() }

    // Widest thumbnail within the limit, else the narrowest one (unknown widths last).
    val best = thumbs
        .filter { it.first in 1..maxWidth }
        .maxByOrNull { it.first }
        ?: thumbs.minByOrNull { if (it.first == 0) Int.MAX_VALUE else it.first }

    // Example: widths 120, 320 and 640 with maxWidth 400 pick 320. With maxWidth 100 none fits, so
    // the narrowest, 120, is used.
    val url = best?.second ?: return ""
    // Scheme-relative URLs get an https prefix. Other URLs are returned as they are.
    return if (url.startsWith("//")) "https:$url" else url
}

@Suppress("UNCHECKED_CAST")
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    // Pairs are stored in order, so a repeated key keeps its last value. A null value is stored
    // through putString, which puts a null under that key.
    val bundle = Bundle(pairs.size)
    for ((key, value) in pairs) {
        // Branch order matters. Bundle is tested before Parcelable, and CharSequence before
        // Serializable, so a Bundle or a String goes to its specific putter. Arrays are handled
        // before the Serializable branch for the same reason.
        when (value) {
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Array<*> -> {
                // Object arrays are dispatched on their runtime component type, not on their
                // contents. String comes before CharSequence, so a String array is stored as a
                // string array. An array of any other Serializable element type is stored whole as
                // one Serializable.
                val componentType = value::class.java.componentType!!
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) ->
                        bundle.putParcelableArray(key, value as Array<Parcelable>)
                    String::class.java.isAssignableFrom(componentType) ->
                        bundle.putStringArray(key, value as Array<String>)
                    CharSequence::class.java.isAssignableFrom(componentType) ->
                        bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                    Serializable::class.java.isAssignableFrom(componentType) ->
                        bundle.putSerializable(key, value as Serializable)
                    else -> throw IllegalArgumentException(
                        "Illegal value array type ${componentType.canonicalName} for key \"$key\""
                    )
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            is IBinder -> bundle.putBinder(key, value)
            is Size -> bundle.putSize(key, value)
            is SizeF -> bundle.putSizeF(key, value)
            else -> throw IllegalArgumentException(
                "Illegal value type ${value.javaClass.canonicalName} for key \"$key\""
            )
        }
    }
    return bundle
}

/**
 * Tries each selector in turn and returns the first non-zero comparison. Values equal on every
 * selector give 0. With no selectors, require throws IllegalArgumentException.
 */
fun <T> compareBy(vararg selectors: (T) -> Comparable<*>?): Comparator<T> {
    require(selectors.size > 0)
    return Comparator { a, b ->
        for (selector in selectors) {
            val diff = compareValues(selector(a), selector(b))
            if (diff != 0) return@Comparator diff
        }
        0
    }
}

// Nulls sort before non-null values.
fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    if (a == null) {
        return if (b == null) 0 else -1
    }
    if (b == null) {
        return 1
    }
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

// Looks up a system-installed emoji font provider and builds a config for it.
@Suppress("DEPRECATION")
fun create(context: Context): FontRequestEmojiCompatConfig? {
    // A context without a package manager is rejected with NullPointerException instead of a null
    // result.
    val packageManager = context.packageManager
        ?: throw NullPointerException("Package manager required to locate emoji font provider")
    val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    var providerInfo: ProviderInfo? = null
    // Only providers from system apps are accepted, and the first one found wins. Without such a
    // provider the request is null and so is the returned config.
    for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
        val info = resolveInfo.providerInfo ?: continue
        val applicationInfo = info.applicationInfo
        if (applicationInfo != null &&
            (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
        ) {
            providerInfo = info
            break
        }
    }
    val request = if (providerInfo != null) {
        try {
            val authority = providerInfo.authority
            val packageName = providerInfo.packageName
            // The provider package's signing certificates go into the font request, so the
            // provider can be checked against them.
            val signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!!
            val signatureBytes = ArrayList<ByteArray>()
            for (signature in signatures) {
                signatureBytes.add(signature.toByteArray())
            }
            // All certificates form a single set, wrapped in one outer list.
            FontRequest(authority, packageName, "emojicompat-emoji-font", listOf(signatureBytes))
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package cannot be found between the query and this lookup, the failure is
            // logged and no config is produced.
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
            null
        }
    } else {
        null
    }
    return if (request != null) FontRequestEmojiCompatConfig(context, request) else null
}

/* Library code (media3 DRM): MediaDrmCallback.Response does not exist in media3 1.8.0, so it cannot compile.
// Posts the body, following up to five 307/308 redirects manually.
@Throws(MediaDrmCallbackException::class)
fun executePost(
    dataSource: DataSource,
    url: String,
    httpBody: ByteArray?,
    requestHeaders: Map<String, String>
): MediaDrmCallback.Response {
    // The StatsDataSource wrapper records the last opened URI, the response headers and the bytes
    // read. These are reported both in the load info and in the wrapped exception.
    val statsDataSource = StatsDataSource(dataSource)
    val dataSpec = DataSpec.Builder()
        .setUri(Uri.parse(url))
        .setHttpMethod(DataSpec.HTTP_METHOD_POST)
        .setHttpBody(httpBody)
        .setHttpRequestHeaders(requestHeaders)
        .setFlags(DataSpec.FLAG_ALLOW_GZIP)
        .build()
    var manualRedirectCount = 0
    var currentDataSpec = dataSpec
    try {
        while (true) {
            // Each attempt opens a fresh stream on the current spec. The whole response body is
            // read into memory before returning.
            val inputStream = DataSourceInputStream(statsDataSource, currentDataSpec)
            try {
                val responseBody = ByteStreams.toByteArray(inputStream)
                // The load info names the spec of the first request. Its URI and headers come from
                // the last source opened, which after a redirect is the final target.
                val loadEventInfo = LoadEventInfo(
                    dataSpec,
                    statsDataSource.lastOpenedUri,
                    statsDataSource.lastResponseHeaders,
                    SystemClock.elapsedRealtime(),
                    0L,
                    responseBody.size.toLong()
                )
                return MediaDrmCallback.Response.Builder(responseBody)
                    .setLoadEventInfo(loadEventInfo)
                    .build()
            } catch (e: HttpDataSource.InvalidResponseCodeException) {
                var redirectUrl: String? = null
                // Only 307 and 308 are followed, since HTTP keeps the method and body for them.
                // Any other code, a response without a Location header, or a sixth redirect
                // rethrows the error.
                if ((e.responseCode == 307 || e.responseCode == 308) && manualRedirectCount < 5) {
                    val locations = e.headerFields?.get("Location")
                    if (locations != null && locations.isNotEmpty()) {
                        redirectUrl = locations[0]
                    }
                }
                if (redirectUrl == null) {
                    throw e
                }
                // The count rises before retrying, so at most five redirects are followed. The
                // retry spec is the current spec with only its URI replaced.
                manualRedirectCount++
                currentDataSpec = currentDataSpec.buildUpon().setUri(Uri.parse(redirectUrl)).build()
            } finally {
                // The stream is closed after every attempt, whether it succeeded or failed. A
                // failure to close is ignored, so it cannot replace the real result or error.
                try {
                    inputStream.close()
                } catch (ignored: IOException) {
                }
            }
        }
    } catch (e: Exception) {
        // Every failure, including the rethrown response-code error once redirects run out, is
        // wrapped with the original spec and the stats collected so far.
        throw MediaDrmCallbackException(
            dataSpec,
            statsDataSource.lastOpenedUri,
            statsDataSource.responseHeaders,
            statsDataSource.bytesRead,
            e
        )
    }
}
*/

/**
 * Depth-first search that checks an object's own key before descending into its values, so a
 * shallower match in the same object wins. Across siblings the first match in iteration order is
 * returned. Primitives and null give null.
 */
fun findFirst(key: String, element: JsonElement?): JsonElement? {
    when (element) {
        is JsonObject -> {
            element[key]?.let { return it }
            for (value in element.values) {
                findFirst(key, value)?.let { return it }
            }
        }
        is JsonArray -> {
            for (item in element) {
                findFirst(key, item)?.let { return it }
            }
        }
        else -> Unit
    }
    return null
}

// Collects every value stored under the key, without descending into matched values.
fun findAll(element: JsonElement?, key: String, out: ArrayList<JsonElement> = ArrayList()): List<JsonElement> {
    // The same out list is passed through every recursive call and returned, and passing an
    // existing list appends to it. Example: {a:1, b:{a:2}, c:[{a:3}]} with key "a" gives [1, 2,
    // 3].
    when (element) {
        is JsonObject -> for ((k, v) in element) {
            if (k == key) out.add(v) else findAll(v, key, out)
        }
        is JsonArray -> for (item in element) findAll(item, key, out)
        else -> Unit
    }
    return out
}

/**
 * Searches depth-first for the first text node whose cleaned text matches the regex in full. An
 * object counts as a text node if it has runs, simpleText or a primitive content field. A text
 * node that does not match is still searched through.
 */
fun firstTextMatching(element: JsonElement?, regex: Regex): String? {
    when (element) {
        is JsonObject -> {
            if (element.containsKey("runs") || element.containsKey("simpleText") || element["content"] is JsonPrimitive) {
                // Inner non-breaking spaces become plain spaces, so a pattern written with
                // ordinary spaces still matches. regex.matches must cover the whole trimmed
                // string.
                val t = text(element).replace('\u00A0', ' ').trim()
                if (regex.matches(t)) return t
            }
            for (value in element.values) {
                firstTextMatching(value, regex)?.let { return it }
            }
        }
        is JsonArray -> {
            for (item in element) {
                firstTextMatching(item, regex)?.let { return it }
            }
        }
        else -> Unit
    }
    return null
}

fun generationalId(spec: WorkSpec): WorkGenerationalId =
    WorkGenerationalId(spec.id, spec.generation)

// Walks up the view tree looking for a tagged saved state registry owner.
fun get(view: View): SavedStateRegistryOwner? {
    var currentView: View? = view
    while (currentView != null) {
        // The owner nearest the starting view wins, so a view's own tag takes precedence over its
        // ancestors' tags.
        val owner = currentView.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner
        if (owner != null) {
            return owner
        }
        // Moves to the regular parent, or to the disjoint parent where the view tree is split. A
        // parent that is not a View ends the walk with null.
        currentView = currentView.getParentOrViewTreeDisjointParent() as? View
    }
    return null
}

/**
 * Returns the cached vector if it is built. Otherwise it builds the vector once, stores it in
 * _arrowBack and returns it. autoMirror lets Compose flip the arrow in right-to-left layouts.
 */
fun getArrowBack(): ImageVector {
    _arrowBack?.let { return it }
    val nodes = PathBuilder().apply {
        moveTo(20.0f, 11.0f)
        horizontalLineTo(7.83f)
        lineToRelative(5.59f, -5.59f)
        lineTo(12.0f, 4.0f)
        lineToRelative(-8.0f, 8.0f)
        lineToRelative(8.0f, 8.0f)
        lineToRelative(1.41f, -1.41f)
        lineTo(7.83f, 13.0f)
        horizontalLineTo(20.0f)
        verticalLineToRelative(-2.0f)
        close()
    }.nodes
    return ImageVector.Builder(
        name = "AutoMirrored.Outlined.ArrowBack",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
        autoMirror = true
    ).addPath(pathData = nodes, fill = SolidColor(Color.Black)).build().also { _arrowBack = it }
}

/**
 * Same lazy pattern as getArrowBack, cached in _check: a single black-filled path that is never
 * mirrored.
 */
fun getCheck(): ImageVector {
    _check?.let { return it }
    val nodes = PathBuilder().apply {
        moveTo(9.0f, 16.17f)
        lineTo(4.83f, 12.0f)
        lineToRelative(-1.42f, 1.41f)
        lineTo(9.0f, 19.0f)
        lineTo(21.0f, 7.0f)
        lineToRelative(-1.41f, -1.41f)
        close()
    }.nodes
    return ImageVector.Builder(
        name = "Filled.Check",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
        autoMirror = false
    ).addPath(pathData = nodes, fill = SolidColor(Color.Black)).build().also { _check = it }
}

/**
 * Vertical pagers measure along height, and all others along width.
 */
internal fun getMainAxisViewportSize(result: PagerMeasureResult): Int =
    if (result.orientation == Orientation.Vertical) result.viewportSize.height else result.viewportSize.width

/**
 * Built once and cached in _playArrow. The second moveTo starts a separate subpath within the same
 * filled path.
 */
fun getPlayArrow(): ImageVector {
    _playArrow?.let { return it }
    val nodes = PathBuilder().apply {
        moveTo(10.0f, 8.64f)
        lineTo(15.27f, 12.0f)
        lineTo(10.0f, 15.36f)
        verticalLineTo(8.64f)
        moveTo(8.0f, 5.0f)
        verticalLineToRelative(14.0f)
        lineToRelative(11.0f, -7.0f)
        lineTo(8.0f, 5.0f)
        close()
    }.nodes
    return ImageVector.Builder(
        name = "Outlined.PlayArrow",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
        autoMirror = false
    ).addPath(pathData = nodes, fill = SolidColor(Color.Black)).build().also { _playArrow = it }
}

/**
 * Built once and cached in _subscriptions. Each moveTo begins a new closed subpath, and all of
 * them are filled together as one black path.
 */
fun getSubscriptions(): ImageVector {
    _subscriptions?.let { return it }
    val nodes = PathBuilder().apply {
        moveTo(4.0f, 6.0f)
        horizontalLineToRelative(16.0f)
        verticalLineToRelative(2.0f)
        lineTo(4.0f, 8.0f)
        close()
        moveTo(6.0f, 2.0f)
        horizontalLineToRelative(12.0f)
        verticalLineToRelative(2.0f)
        lineTo(6.0f, 4.0f)
        close()
        moveTo(20.0f, 10.0f)
        lineTo(4.0f, 10.0f)
        curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
        verticalLineToRelative(8.0f)
        curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
        horizontalLineToRelative(16.0f)
        curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
        verticalLineToRelative(-8.0f)
        curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
        close()
        moveTo(20.0f, 20.0f)
        lineTo(4.0f, 20.0f)
        verticalLineToRelative(-8.0f)
        horizontalLineToRelative(16.0f)
        verticalLineToRelative(8.0f)
        close()
        moveTo(10.0f, 12.73f)
        verticalLineToRelative(6.53f)
        lineTo(16.0f, 16.0f)
        close()
    }.nodes
    return ImageVector.Builder(
        name = "Outlined.Subscriptions",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
        autoMirror = false
    ).addPath(pathData = nodes, fill = SolidColor(Color.Black)).build().also { _subscriptions = it }
}

/**
 * True only on API level 34, when building a NotProvisionedException failed with
 * NoSuchMethodError. The test looks for that constructor's JVM descriptor in the error message.
 */
fun isFailureToConstructNotProvisionedException(e: Throwable?): Boolean =
    Build.VERSION.SDK_INT == 34 && e is NoSuchMethodError &&
        e.message?.contains("Landroid/media/NotProvisionedException;.<init>(") == true

/**
 * The same test as above, applied to the ResourceBusyException constructor.
 */
fun isFailureToConstructResourceBusyException(e: Throwable?): Boolean =
    Build.VERSION.SDK_INT == 34 && e is NoSuchMethodError &&
        e.message?.contains("Landroid/media/ResourceBusyException;.<init>(") == true

// Unicode punctuation categories: connector, dash, end, final quote, initial quote, other, start.
internal fun isPunctuation(codePoint: Int): Boolean {
    val type = Character.getType(codePoint)
    return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21
}

/**
 * The block becomes a coroutine whose receiver and completion are the iterator itself, but nothing
 * runs yet. Each hasNext or next resumes it up to the next yield, so elements are produced lazily.
 */
fun <T> iterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceBuilderIterator<T>()
    iterator.nextStep = block.createCoroutineUnintercepted(receiver = iterator, completion = iterator)
    return iterator
}

// Substitutes each %s in order; surplus arguments are appended in square brackets.
fun lenientFormat(template: String?, vararg args: Any?): String {
    // A null template becomes the text "null".
    val templateText = template.toString()
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    // Each argument is turned into a string up front and written back into the args array, with
    // null becoming "null".
    for (i in values.indices) {
        val arg = values[i]
        values[i] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                // If toString throws, the argument is replaced by its class name and identity
                // hash, the error is logged at WARNING, and formatting continues.
                val objectToString = arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }
    // The capacity assumes about 16 characters per argument on top of the template length.
    val builder = StringBuilder(templateText.length + 16 * values.size)
    var templateStart = 0
    var i = 0
    // Fills placeholders from left to right, and any %s left without an argument stays in the
    // output as literal text. Example: ("a %s b %s", 1) gives "a 1 b %s".
    while (i < values.size) {
        val placeholderStart = templateText.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(templateText, templateStart, placeholderStart)
        builder.append(values[i])
        templateStart = placeholderStart + 2
        i++
    }
    builder.append(templateText, templateStart, templateText.length)
    // Leftover arguments are listed after the template, so ("x %s", 1, 2, 3) gives "x 1 [2, 3]".
    if (i < values.size) {
        builder.append(" [")
        builder.append(values[i])
        for (j in i + 1 until values.size) {
            builder.append(", ")
            builder.append(values[j])
        }
        builder.append(']')
    }
    return builder.toString()
}

fun log(logger: Logger, task: Task, queue: TaskQueue, message: String) {
    // The message is left-aligned in a 22-character column so the task names line up. It is logged
    // at FINE, so it appears only when the logger allows that level.
    logger.fine("${queue.name} ${String.format("%-22s", message)}: ${task.name}")
}

// Scales the alpha of a packed color value; alphas of 1 or more, or NaN, leave it unchanged.
fun modulate_DxMtmZc(alpha: Float, color: Long): Long {
    // Example: alpha 0.5 applied to a color with alpha 0.8 gives alpha 0.4. copy keeps the other
    // channels and the color space.
    if (!alpha.isNaN() && alpha < 1.0f) {
        // The Long holds the color's packed ULong bits, so converting back and forth leaves them
        // unchanged.
        val current = Color(color.toULong())
        return current.copy(alpha = current.alpha * alpha).value.toLong()
    }
    return color
}

/**
 * Folds the colon-separated numbers as base 60: each part multiplies the running total by 60
 * before adding itself. Example: "1:02:03" gives (1 * 60 + 2) * 60 + 3 = 3723, and "4:05" gives
 * 245.
 */
fun parseDuration(text: String): Long {
    // Parts that are not numbers are dropped rather than failing, so "1:x:03" is read as 1 * 60 +
    // 3 = 63. A blank string has no numeric parts.
    val parts = text.trim().split(":")
        .mapNotNull { it.trim().toLongOrNull() }

    // No numeric parts, or more than three, give 0.
    if (parts.isEmpty() || parts.size > 3) return 0L

    return parts.fold(0L) { acc, part ->
        (acc * 60) + part
    }
}

fun put(builder: JsonObjectBuilder, key: String, value: String?) {
    // JsonPrimitive of a null String is JsonNull, so a null value is still written under the key
    // rather than skipped.
    builder.put(key, JsonPrimitive(value))
}

// Reads the PCR base of a transport stream packet with the given PID, if it carries one.
fun readPcrFromPacket(packetBuffer: ParsableByteArray, startOfPacket: Int, pcrPid: Int): Long {
    // Every check below consumes bytes in order, so the conditions must stay in this sequence.
    // They stop at the first one that fails.
    packetBuffer.setPosition(startOfPacket)
    if (packetBuffer.bytesLeft() >= 5) {
        val header = packetBuffer.readInt()
        // The packet qualifies only when the header's error bit is clear, its PID field equals
        // pcrPid and an adaptation field is present. After that, the adaptation length must be at
        // least 7, at least 7 bytes must remain, and the flags byte must have the PCR bit set.
        if ((header and 0x800000) == 0 && (header and 0x1fff00) shr 8 == pcrPid && (header and 0x20) != 0 &&
            packetBuffer.readUnsignedByte() >= 7 && packetBuffer.bytesLeft() >= 7 &&
            (packetBuffer.readUnsignedByte() and 0x10) == 0x10
        ) {
            val pcrBytes = ByteArray(6)
            packetBuffer.readBytes(pcrBytes, 0, 6)
            // Builds the 33-bit PCR base: four whole bytes supply 32 bits and the top bit of the
            // fifth byte supplies the last. The other bits of the six bytes read are not used.
            return ((pcrBytes[0].toLong() and 0xffL) shl 25) or
                ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                ((pcrBytes[2].toLong() and 0xffL) shl 9) or
                ((pcrBytes[3].toLong() and 0xffL) shl 1) or
                ((pcrBytes[4].toLong() and 0xffL) shr 7)
        }
    }
    // Any failed check gives C.TIME_UNSET instead of a clock value.
    return C.TIME_UNSET
}

// Removes every copy of the heap's maximum and returns it.
fun takeMax_impl(list: MutableIntList): Int {
    // The heap must not be empty, because index 0 of an empty list cannot be read.
    val max = list[0]
    // The root is removed again and again until a smaller value reaches the top or the heap
    // empties, so every duplicate of the maximum goes.
    while (list.size != 0 && list[0] == max) {
        // The last element moves to the root, the list shrinks by one, and the moved value then
        // sifts down.
        list[0] = list.last()
        list.removeAt(list.size - 1)
        val size = list.size
        val half = size ushr 1
        var index = 0
        // Only slots below size / 2 have a left child; for size 5, that is slots 0 and 1.
        while (index < half) {
            val indexValue = list[index]
            // The children of slot i are 2i + 1 and 2i + 2. For i = 1 they are 3 and 4.
            val right = (index + 1) shl 1
            val left = right - 1
            val leftValue = list[left]
            // When both children exist and the right one is strictly larger, only the right one
            // can be swapped up. On equal children the left one is used.
            if (right < size) {
                val rightValue = list[right]
                if (rightValue > leftValue) {
                    if (rightValue > indexValue) {
                        list[index] = rightValue
                        list[right] = indexValue
                        index = right
                        continue
                    }
                    break
                }
            }
            if (leftValue <= indexValue) {
                break
            }
            list[index] = leftValue
            list[left] = indexValue
            index = left
        }
    }
    return max
}

internal fun tryAttachComposeStackTrace(throwable: Throwable, stackTrace: () -> ComposeStackTrace?): Boolean {
    // A throwable that already carries a DiagnosticComposeException is left as it is, so repeated
    // calls never stack traces and simply return false.
    val suppressed = throwable.suppressedExceptions
    for (i in suppressed.indices) {
        if (suppressed[i] is DiagnosticComposeException) {
            return false
        }
    }
    var attached = false
    var attachException: Throwable? = null
    try {
        // The supplier runs only after that check. A trace is attached only when it has frames and
        // lacks source information.
        val trace = stackTrace()
        if (trace != null && !trace.hasSourceInformation && trace.frames.isNotEmpty()) {
            attached = true
        }
        if (attached) {
            attachException = DiagnosticComposeException(trace!!)
        }
    } catch (e: Throwable) {
        // If the supplier itself throws, that exception is added as suppressed instead and the
        // result stays false.
        attachException = e
    }
    if (attachException != null) {
        throwable.addSuppressed(attachException)
    }
    // True means a DiagnosticComposeException was added to the throwable.
    return attached
}
