/*
 * Supplies composable content whose shape is fixed once by the integer kind. Kinds 0 to 4 each
 * draw a TextButton wired to the shared onClick, each with its own fixed content lambda. Every
 * other kind shows DislikeInfoDialog, with onClick as its dismiss action. The same onClick
 * instance therefore serves either as a button press or as a dialog dismissal.
 */
package de.milatia.app.ui.components

import de.milatia.app.ui.components.SheetsTextButton as TextButton
import androidx.compose.runtime.Composer as GapComposer
import de.milatia.app.ui.components.Updater.updateChangedFlags
import de.milatia.app.ui.compat.shouldExecute

import de.milatia.app.ui.screens.DislikeInfoDialog
import de.milatia.app.ui.screens.closeLabel

/** Compose-Inhalt: je nach [kind] ein TextButton mit festem Inhalt oder der Dislike-Info-Dialog. */
class DialogButtons(
    private val onClick: () -> Unit,
    private val kind: Int,
) : Function2<GapComposer, Int, Unit> {
    /**
     * Discards its first argument and fixes kind at 5, so instances built this way always take the
     * else branch and show the dialog.
     */
    constructor(
        unused: Int,
        onClick: () -> Unit,
    ) : this(onClick, 5)

    override fun invoke(
        composer: GapComposer,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                // The button is emitted only when shouldExecute allows it, given the low bit of
                // changed and whether its two low bits differ from 0b10; otherwise skipToGroupEnd
                // lets the composer pass over this group. The same check repeats for kinds 1 to 4.
                if (composer.shouldExecute(changed and 0b1, changed and 0b11 != 0b10)) {
                    TextButton(
                        onClick = onClick,
                        content = cancelButtonContent, composer = composer,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                if (composer.shouldExecute(changed and 0b1, changed and 0b11 != 0b10)) {
                    TextButton(
                        onClick = onClick,
                        content = deleteButtonContent, composer = composer,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                if (composer.shouldExecute(changed and 0b1, changed and 0b11 != 0b10)) {
                    TextButton(
                        onClick = onClick,
                        content = okButtonContent, composer = composer,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3 -> {
                if (composer.shouldExecute(changed and 0b1, changed and 0b11 != 0b10)) {
                    TextButton(
                        onClick = onClick,
                        content = saveButtonContent, composer = composer,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            4 -> {
                if (composer.shouldExecute(changed and 0b1, changed and 0b11 != 0b10)) {
                    TextButton(
                        onClick = onClick,
                        content = closeLabel, composer = composer,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Any kind outside 0..4 reaches this branch, including 5 from the secondary
                // constructor, and it runs without the shouldExecute check that guards the
                // buttons.
                DislikeInfoDialog(
                    onDismiss = onClick,
                    composer,
                    updateChangedFlags(7),
                )
            }
        }
    }
}
