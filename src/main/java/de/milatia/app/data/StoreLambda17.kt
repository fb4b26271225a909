/*
 * Two callbacks selected by classId share the from and to indexes. Branch 0 moves one item within
 * a playlist of an AppData snapshot. The other branch converts the global indexes to
 * paragraph-local ones and builds the selection path for that text range. It then shifts the path
 * into place and appends it to an AndroidPath.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.data

import android.graphics.Matrix
import android.graphics.Path
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.internal.throwIllegalArgumentException

/** Mehrere Lambdas in einer Klasse, ausgewählt über [classId]. */
class StoreLambda17(
    val value: Any?,
    val from: Int,
    val to: Int,
    val classId: Byte
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        val unit = Unit
        when (classId) {
            0.toByte() -> {
                val playlistId = value as String
                val data = input as AppData
                return data.copy(
                    playlists = data.playlists.map { pl ->
                        if (pl.id != playlistId || from < 0 || from >= pl.items.size || to < 0 || to >= pl.items.size) pl
                        else {
                            val list = java.util.ArrayList(pl.items)
                            // Removal happens first, so moving from 0 to 2 in [a, b, c] yields [b,
                            // c, a].
                            list.add(to, list.removeAt(from))  // `to` ist der Zielindex
                            pl.copy(items = list)
                        }
                    }
                )
            }
            else -> {
                /* Compose text's own selection-path builder, merged here by the shrinker. It reads private
                   members of AndroidParagraph, so it cannot be compiled outside Compose; no project caller
                   selects this branch.
                val androidPath = value as AndroidPath
                val textPaint = input as ParagraphInfo
                val paragraph = textPaint.paragraph
                val localIndex = textPaint.toLocalIndex(from)
                val localIndex2 = textPaint.toLocalIndex(to)
                val charSequence = paragraph.charSequence
                // The local range must satisfy 0 <= start <= end <= text length, so an empty range
                // where start equals end still passes.
                if (localIndex < 0 || localIndex > localIndex2 || localIndex2 > charSequence.length) {
                    throwIllegalArgumentException(
                        "start(" + localIndex + ") or end(" + localIndex2 + ") is out of range [0.." + charSequence.length + "], or start > end!"
                    )
                }
                val path = Path()
                val textLayout = paragraph.layout
                textLayout.layout.getSelectionPath(localIndex, localIndex2, path)
                val topPadding = textLayout.topPadding
                // Top padding is applied only when it is nonzero and the path has content.
                if (topPadding != 0 && !path.isEmpty) {
                    path.offset(0f, topPadding.toFloat())
                }
                // Um die Oberkante des Absatzes verschieben
                val matrix = Matrix()
                matrix.setTranslate(0f, textPaint.top)
                path.transform(matrix)
                // The path is appended with no extra offset, so repeated calls on the same
                // AndroidPath accumulate selection shapes.
                androidPath.internalPath.addPath(path, 0.0f, 0.0f)
                */
                return unit
            }
        }
    }
}
