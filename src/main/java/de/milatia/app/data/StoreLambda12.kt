/*
 * Bundles four unrelated callbacks in one Function1, and classId picks which branch invoke runs.
 * Each branch casts first, second and the input to the types it expects, so a classId paired with
 * the wrong arguments fails at the cast. Branch 0 inserts a video reference into one playlist of
 * an AppData snapshot. Branch 1 places a scrolled child, and branch 2 places a text field inside a
 * vertical scroller. Any other id prunes stale tracked instances of a recompose scope. The Int
 * value serves as an insertion index, a scroll bound or an expected token, depending on the
 * branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.milatia.app.data

import androidx.collection.MutableObjectIntMap
import androidx.compose.foundation.ScrollNode
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.VerticalScrollLayoutModifier
import androidx.compose.foundation.text.getCursorRectInScroller
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionImpl
import androidx.compose.runtime.DerivedSnapshotState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.ui.layout.Placeable

/** Mehrere Lambdas in einer Klasse, ausgewählt über [classId]. */
class StoreLambda12(
    val first: Any?,
    val value: Int,
    val second: Any?,
    val classId: Byte
) : Function1<Any?, Any?> {

    /**
     * This constructor only reorders parameters so callers may pass second before value; both
     * forms build the same object.
     */
    constructor(first: Any?, second: Any?, value: Int, classId: Byte) : this(first, value, second, classId)

    override fun invoke(input: Any?): Any? {
        val unit = Unit
        val i = value
        when (classId) {
            0.toByte() -> {
                val playlistId = first as String
                val videoRef = second as VideoRef
                val data = input as AppData
                return data.copy(
                    playlists = data.playlists.map { pl ->
                        if (pl.id != playlistId) pl
                        else {
                            val items = pl.items
                            // Duplicate ids are never inserted: if any item already has videoRef's
                            // id, the playlist is kept unchanged.
                            if (items.any { it.id == videoRef.id }) pl
                            else {
                                val list = items.toMutableList()
                                // The index is clamped to the list bounds, so with 3 items an
                                // index of 7 appends at position 3 and an index of -2 inserts at
                                // the front.
                                list.add(i.coerceIn(0, list.size), videoRef)
                                pl.copy(items = list)
                            }
                        }
                    }
                )
            }
            1.toByte() -> {
                val scrollNode = first as ScrollNode
                val placeable = second as Placeable
                val layout = input as Placeable.PlacementScope
                // The state value is clamped to 0..i and negated. For example, state 120 with i =
                // 100 gives -100, so the child shifts up or left by at most i.
                val scroll = -scrollNode.state.value.coerceAtLeast(0).coerceAtMost(i)
                val x = if (scrollNode.isVertical) 0 else scroll
                val y = if (scrollNode.isVertical) scroll else 0
                // The flag is on only around this one placement and is reset right after, so later
                // placements in the same scope do not see it.
                layout.withMotionFrameOfReferencePlacement {
                    placeable.placeRelativeWithLayer(x, y)
                }
                return unit
            }
            2.toByte() -> {
                /* Compose's own text-field scroll placement, merged here by the shrinker. It uses a class and a
                   function private to their library file, so it cannot be compiled outside Compose; no project
                   caller selects this branch.
                val verticalScrollLayoutModifier = first as VerticalScrollLayoutModifier
                val textFieldPlaceable = second as Placeable
                val textFieldPlaceableScope = input as Placeable.PlacementScope
                val selection = verticalScrollLayoutModifier.cursorOffset
                val scrollerPosition = verticalScrollLayoutModifier.scrollerPosition
                val transformedText = verticalScrollLayoutModifier.transformedText
                val proxy = verticalScrollLayoutModifier.textLayoutResultProvider()
                val cursorRectInScroller = textFieldPlaceableScope.getCursorRectInScroller(
                    selection,
                    transformedText,
                    proxy?.value,
                    false,
                    textFieldPlaceable.width
                )
                // The scroller position is updated from the cursor rectangle, i and the placeable
                // height before its offset is read, so placement uses the freshly computed offset.
                scrollerPosition.update(Orientation.Vertical, cursorRectInScroller, i, textFieldPlaceable.height)
                with(textFieldPlaceableScope) {
                    // The offset is negated and rounded to whole pixels. For example, an offset of
                    // 12.6 places the field at y = -13.
                    textFieldPlaceable.placeRelative(0, Math.round(-scrollerPosition.offset))
                }
                */
                return unit
            }
            else -> {
                /* Compose runtime's own pruning of a recompose scope, merged here by the shrinker. It reads
                   private fields of RecomposeScopeImpl and CompositionImpl, so it cannot be compiled outside
                   Compose; no project caller selects this branch.
                val recomposeScopeImpl = first as RecomposeScopeImpl
                val scatterSet = second as MutableObjectIntMap<Any?>
                val composition = input as Composition
                // Pruning runs only if the scope's token still equals i, the map is the scope's
                // own trackedInstances and the composition is a CompositionImpl; otherwise nothing
                // changes.
                if (recomposeScopeImpl.currentToken == i && scatterSet == recomposeScopeImpl.trackedInstances && (composition is CompositionImpl)) {
                    // Beobachtungen entfernen, deren Token nicht mehr dem aktuellen entspricht
                    scatterSet.removeIf { instance, token ->
                        val shouldRemove = token != i
                        if (shouldRemove) {
                            val observations = composition.observations
                            observations.remove(instance, recomposeScopeImpl)
                            // Derived states get extra cleanup. Their derived-state scope entry is
                            // removed only when no other observation of them remains, and they are
                            // always dropped from trackedDependencies.
                            if (instance is DerivedSnapshotState<*>) {
                                if (instance !in observations) {
                                    composition.derivedStates.removeScope(instance)
                                }
                                recomposeScopeImpl.trackedDependencies?.remove(instance)
                            }
                        }
                        // Returning true removes the entry from scatterSet.
                        shouldRemove
                    }
                }
                */
                return unit
            }
        }
    }
}
