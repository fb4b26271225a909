/*
 * Draws two small composable bodies chosen by classId and varied by one flag. Id 0 draws a white
 * fullscreen-toggle icon with the content description "Vollbild", using the exit icon when flag is
 * true and the enter icon otherwise. Any other id shows one of two German notes about deleting a
 * playlist, chosen by flag. Both bodies let the composer skip them when the changed bits permit.
 */
package de.milatia.app.ui.player

import de.milatia.app.ui.player.IconKtCompat as IconKt
import de.milatia.app.ui.player.TextKtCompat as TextKt
import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.shouldExecute
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
/* the inlined icon builder (material-icons):
import okhttp3.Headers
*/

class FullscreenIconOrDeleteNote(val classId: Byte, val flag: Boolean) : (GapComposer, Int) -> Unit {

    override fun invoke(composer: GapComposer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                // (changed and 3) != 2 is false only when the low two bits equal 2, as with
                // changed 6; the composer may then skip the body and jump to the group end.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val icon: ImageVector
                    if (flag) {
                        icon = UuidKt.getFullscreenExit()
                    } else {
                        // The enter icon is kept in CloseableKt._fullscreen; only the first call
                        // with flag false builds it, and later calls reuse the stored vector.
                        val cached = CloseableKt._fullscreen
                        if (cached != null) {
                            icon = cached
                        } else {
                            /* material-icons' Filled.Fullscreen builder, inlined (mangled and internal names); the icon is the library's below.
                            // Builds the "Filled.Fullscreen" icon once and caches it.
                            val builder = ImageVector.Builder(
                                "Filled.Fullscreen", 24.0f, 24.0f,
                                24.0f, 24.0f, 0L, 0, false, 96
                            )
                            // The black fill is replaced on screen by the white tint the Icon call
                            // applies.
                            val color = SolidColor(Color.Black)
                            val path = Headers.Builder(1.toByte())
                            // Four corner brackets in the 24 by 24 viewport. This first one runs
                            // from (7,14) to (5,14), down to (5,19), right to (10,19), up to
                            // (10,17), left to (7,17) and back up to (7,14).
                            path.moveTo(7.0f, 14.0f)
                            path.lineTo(5.0f, 14.0f)
                            path.verticalLineToRelative(5.0f)
                            path.horizontalLineToRelative(5.0f)
                            path.verticalLineToRelative(-2.0f)
                            path.lineTo(7.0f, 17.0f)
                            path.verticalLineToRelative(-3.0f)
                            path.close()
                            // Top-left bracket; the next two subpaths draw the bottom-right and
                            // top-right brackets.
                            path.moveTo(5.0f, 10.0f)
                            path.horizontalLineToRelative(2.0f)
                            path.lineTo(7.0f, 7.0f)
                            path.horizontalLineToRelative(3.0f)
                            path.lineTo(10.0f, 5.0f)
                            path.lineTo(5.0f, 5.0f)
                            path.verticalLineToRelative(5.0f)
                            path.close()
                            path.moveTo(17.0f, 17.0f)
                            path.horizontalLineToRelative(-3.0f)
                            path.verticalLineToRelative(2.0f)
                            path.horizontalLineToRelative(5.0f)
                            path.verticalLineToRelative(-5.0f)
                            path.horizontalLineToRelative(-2.0f)
                            path.verticalLineToRelative(3.0f)
                            path.close()
                            path.moveTo(14.0f, 5.0f)
                            path.verticalLineToRelative(2.0f)
                            path.horizontalLineToRelative(3.0f)
                            path.verticalLineToRelative(3.0f)
                            path.horizontalLineToRelative(2.0f)
                            path.lineTo(19.0f, 5.0f)
                            path.horizontalLineToRelative(-5.0f)
                            path.close()
                            ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.namesAndValues, color)
                            val built = builder.build()
                            */
                            val built = Icons.Filled.Fullscreen
                            // The icon is stored before use, so every later call takes the cached
                            // branch.
                            CloseableKt._fullscreen = built
                            icon = built
                        }
                    }
                    IconKt.Icon_ww6aTOc_2(icon, "Vollbild", null, Color.White, composer, 3120, 4)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // When flag is true, the text warns that the playlist is also deleted in the
                    // linked YouTube account; when false, it only notes that the videos,
                    // downloaded ones included, are kept.
                    TextKt.Text_Nvy7gAk(
                        if (flag) "Die Playlist wird auch in deinem YouTube-Konto gelöscht. Die Videos selbst bleiben erhalten."
                        else "Die Videos selbst (auch heruntergeladene) bleiben erhalten.",
                        null, 0L, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}

// The icon getter and cache R8 moved into kotlin facades.
private object UuidKt {
    fun getFullscreenExit(): ImageVector = Icons.Filled.FullscreenExit
}

private object CloseableKt {
    var _fullscreen: ImageVector? = null
}
