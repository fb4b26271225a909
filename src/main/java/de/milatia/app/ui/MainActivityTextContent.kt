/*
 * Holds one string and a classId and, when invoked with a composer and change flags, shows that
 * string through one of several text composables. Ids 0 to 12 and the fallback first test the low
 * change bits and call skipToGroupEnd instead of drawing when shouldExecute returns false. Id 13
 * calls Hint directly, without that test. Most ids draw the text unchanged with default styling.
 * Id 0 uses NavLabel_ww6aTOc, 2 wraps the text in a delete question, 6 makes it semi-bold, and 9
 * pads it and applies the theme's bodyMedium style.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package de.milatia.app.ui

import de.milatia.app.ui.padding_3ABfNKs
import androidx.compose.material3.LocalTypography
import de.milatia.app.ui.Text_Nvy7gAk
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.compat.UpdaterCompat as Updater
import de.milatia.app.ui.compat.shouldExecute
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import de.milatia.app.ui.screens.Hint
import de.milatia.app.ui.NavLabel_ww6aTOc

// classId selects which text composable this lambda runs.
class MainActivityTextContent(
    private val text: String,
    private val classId: Byte,
) : (Any?, Any?) -> Any? {

    /**
     * Always yields classId 13, so invoke takes the Hint branch, and every other id needs the
     * primary constructor.
     */
    constructor(text: String, flags: Int) : this(text, 13.toByte())

    /**
     * Returns whatever the chosen branch returns, and every branch casts composerArg to
     * GapComposer, so any other object there fails with a ClassCastException.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? =
        when (classId.toInt()) {
            0 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                // For example, changed = 2 gives shouldExecute(0, false) and may skip, while
                // changed = 1 gives (1, true).
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Only the text is given, and the trailing values 0 and 14 are passed through
                    // unchanged.
                    NavLabel_ww6aTOc(text, null, null, 0L, composer, 0, 14)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            1 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Plain text with every optional argument left out. Ids 3, 4, 5, 7, 8, 10, 11,
                    // 12 and the fallback make this same call.
                    Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            2 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Puts the text between German quotation marks and follows it with a question
                    // asking whether to delete it. For example, text Foo shows „Foo“ löschen?
                    Text_Nvy7gAk("„$text“ löschen?", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            3 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            4 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            5 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            6 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // This is the plain text call with the weight set to SemiBold, and the
                    // trailing flag values change along with it.
                    val weight = FontWeight.SemiBold
                    Text_Nvy7gAk(text, null, 0L, 0L, weight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            7 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            8 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            9 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Reads the current Typography from LocalTypography through the composer, so
                    // the style follows the surrounding theme.
                    val bodyMedium: TextStyle = (composer.consume(LocalTypography) as Typography).bodyMedium
                    // Adds 14 dp of padding on every side of the text.
                    val modifier: Modifier = padding_3ABfNKs(Modifier, 14.0f)
                    // Unlike the other branches, which leave both empty, this one passes the
                    // padded modifier and the bodyMedium style.
                    Text_Nvy7gAk(text, modifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, bodyMedium, composer, 48, 0, 131068)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            10 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            11 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            12 -> {
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }


            13 -> {
                val composer = composerArg as GapComposer
                // changedArg is not read here, and Hint gets its flags from updateChangedFlags(7).
                Hint(text, composer, Updater.updateChangedFlags(7))
            }


            else -> {
                // Any id outside 0 to 13 lands here and draws plain text, the same as id 1.
                val composer = composerArg as GapComposer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    Text_Nvy7gAk(text, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
            }

        }

}
