/*
 * Runs one of several composable bodies, or one plain callback, with four captured values, and
 * [classId] picks which. invoke casts the captured values and its three arguments to the types the
 * chosen branch needs, so a mismatch fails with ClassCastException. The composable branches take a
 * scope or receiver, the GapComposer and an Int of changed flags. They decide through
 * shouldExecute whether to emit or skip, and they cache click callbacks in the composer's
 * remembered slots. The order of changed, rememberedValue and start/end group calls must stay the
 * same across recompositions, because the composer matches slots by position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package de.milatia.app.ui

import android.content.Context

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
/* import androidx.compose.foundation.contextmenu.ContextMenuColors */
/* import androidx.compose.foundation.contextmenu.ContextMenuPopupPositionProviderKt */
/* import androidx.compose.foundation.contextmenu.ContextMenuScope */
/* import androidx.compose.foundation.internal.InlineClassHelperKt */
import de.milatia.app.ui.compat.ColumnKtCompat as ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import de.milatia.app.ui.RootOffset as OffsetKt
import de.milatia.app.ui.RootRow as RowKt
import androidx.compose.foundation.layout.RowScope
import de.milatia.app.ui.RootModifiers as SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import de.milatia.app.ui.RootModifiers as RoundedCornerShapeKt
/* import androidx.compose.foundation.text.LegacyTextFieldState */
/* import androidx.compose.foundation.text.`TextFieldCursorKt$cursor$1$1$1` */
/* import androidx.compose.foundation.text.input.internal.CursorAnimationState */
import androidx.compose.material3.ColorScheme
import de.milatia.app.ui.RootLocals as ColorSchemeKt
import de.milatia.app.ui.RootTextCalls as IconKt
import de.milatia.app.ui.RootButtons as MenuKt
import de.milatia.app.ui.RootTextCalls as TextKt
import androidx.compose.material3.Typography
import de.milatia.app.ui.RootLocals as TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composer as GapComposer
import androidx.compose.runtime.MutableState
import de.milatia.app.ui.RootUpdater as Updater
import de.milatia.app.ui.compat.AbsoluteAlignmentCompat as AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.milatia.app.ui.RootModifiers as ClipKt
/* import androidx.compose.ui.graphics.SolidColor */
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import de.milatia.app.ui.compat.LayoutNodeCompat as LayoutNode
/* import androidx.compose.ui.platform.CompositionLocalsKt */
/* import androidx.compose.ui.platform.LazyWindowInfo */
/* import androidx.compose.ui.text.TextRange */
import androidx.compose.ui.text.font.FontWeight
/* import androidx.compose.ui.text.input.OffsetMapping */
/* import androidx.compose.ui.text.input.TextFieldValue */
import de.milatia.app.ui.compat.currentCompositionLocalScope
import de.milatia.app.ui.compat.end
import de.milatia.app.ui.compat.shouldExecute

import de.milatia.app.account.AccountInfo
import de.milatia.app.account.Privacy
import de.milatia.app.data.DownloadEntry
import de.milatia.app.data.DownloadKind
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.components.SheetsCalls as SheetsKt
import de.milatia.app.ui.screens.AppActions
import de.milatia.app.ui.screens.LibraryMenuAction
import de.milatia.app.ui.screens.Nav
import de.milatia.app.ui.screens.PlaylistOps
import de.milatia.app.ui.screens.Screen
/* import de.milatia.app.ui.screens.YouScreenContentCallback */

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.PlaylistAdd
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Headphones

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch


/**
 * Shared three-argument body for several composable and callback lambdas;
 * [classId] selects which one runs on the captured values.
 */
class MainActivityLambdas : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set once in the constructors. Values 0 to 4 select the matching branch in invoke, and every
     * other value falls through to the account header branch.
     */
    val classId: Byte
    /**
     * These are untyped on purpose. Each branch gives them its own meaning, so the constructor
     * caller must pass them in the order that branch casts them.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    /* Branch 1's constructor: library code (foundation's context menu), see invoke.
    constructor(
        labelProvider: Function2<*, *, *>,
        scope: ContextMenuScope,
        leadingIcon: Function3<*, *, *, *>,
        onClick: Function0<*>,
    ) {
        // This constructor always builds the context menu item (branch 1).
        classId = 1
        first = labelProvider
        second = scope
        third = leadingIcon
        fourth = onClick
    }
    */

    /**
     * General constructor. The caller chooses the branch, and the values must match its casts: for
     * example, classId 3 expects a Context, a VideoRef and two MutableState values.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Byte) {
        this.classId = classId
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // rememberedValue returns this sentinel for a slot that has never been filled, so an
        // identity check against it detects the first composition.
        val empty = Composer.Empty
        // The value of the when is what invoke returns: Unit in every branch except 2, which
        // returns a Modifier.
        return when (classId.toInt()) {
            // Bottom navigation row: one item per (label, icons, screen) triple
            0 -> {
                // Each entry must be Triple(label, Pair(icon, selectedIcon), Screen), or the casts
                // in the loop throw.
                val items = first as List<*>
                val activity = second as MainActivity
                val screen = third as Screen
                val nav = fourth as Nav
                val scope = arg1 as RowScope
                val composer = arg2 as GapComposer
                var changedFlags = arg3 as Int
                // If both bits of mask 6 are clear, the code adds 4 when the composer reports a
                // changed scope and 2 otherwise. For example, arg3 = 0 with an unchanged scope
                // gives flags = 2.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(scope)) 4 else 2
                }
                // With flags = 2, (2 and 0x13) = 2, which is not 18, so the second argument is
                // true. When shouldExecute returns false, the else branch skips the whole group.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    for (item in items) {
                        val triple = item as Triple<*, *, *>
                        val label = triple.component1() as String
                        val icons = triple.component2() as Pair<*, *>
                        val target = triple.component3() as Screen
                        val icon = icons.first as ImageVector
                        val selectedIcon = icons.second as ImageVector
                        val selected = screen == target
                        // `or` instead of `||` makes both changedInstance calls always run, so
                        // each records its slot. Short-circuiting would skip a slot and misalign
                        // the ones after it. Each loop iteration reads its own remembered slot in
                        // list order.
                        val invalid = composer.changedInstance(nav) or composer.changedInstance(target)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            onClick = { nav.tab(target) }
                            composer.updateRememberedValue(onClick)
                        }
                        // selected uses ==, so exactly the items whose Screen equals the current
                        // screen are highlighted. Only the bits of 0xe from the flags are
                        // forwarded.
                        activity.NavItem(scope, label, icon, selectedIcon, selected, onClick as () -> Unit, composer,
                            changedFlags and 0xe)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            /* Branches 1 and 2: library code R8 merged here (foundation's context menu item and text-field
               cursor: internal members, R8-only lambdas); no project caller selects them.
            // Context menu item with a non-blank label
            1 -> {
                // The label provider is itself composable, so it is called with the composer and 0
                // flags on every executing composition.
                val labelProvider = first as Function2<Any?, Int, Any?>
                val scope = second as ContextMenuScope
                val leadingIcon = third as Function3<*, *, *, *>
                val onClick = fourth as Function0<*>
                val colors = arg1 as ContextMenuColors
                val composer = arg2 as GapComposer
                var changedFlags = arg3 as Int
                // Same flag derivation as branch 0, keyed on colors.
                if ((changedFlags and 6) == 0) {
                    changedFlags = changedFlags or if (composer.changed(colors)) 4 else 2
                }
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x13) != 18)) {
                    val label = labelProvider(composer, 0) as String
                    // Empty and whitespace-only labels both reach throwIllegalStateException.
                    // Nothing is drawn for them.
                    if (label.isBlank()) {
                        InlineClassHelperKt.throwIllegalStateException("Label must not be blank")
                    }
                    // The flags are shifted into the slot for colors. flags 4 gives 4 shl 6 =
                    // 256, which survives the 0x380 mask. flags 2 gives 128.
                    ContextMenuPopupPositionProviderKt.`_lambda$_1571120048`.invoke(label, true, colors, leadingIcon,
                        onClick, composer, (changedFlags shl 6) and 0x380)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Blinking text cursor modifier
            2 -> {
                // arg3 is cast but never used in this branch.
                val color = first as SolidColor
                val state = second as LegacyTextFieldState
                val value = third as TextFieldValue
                val mapping = fourth as OffsetMapping
                val modifier = arg1 as Modifier
                val composer = arg2 as GapComposer
                arg3 as Int
                // The group opened here is closed at the final end(false). Both inner paths open
                // and close their own group, so the nesting stays balanced.
                composer.startReplaceGroup(-84507373)
                // The CursorAnimationState is rebuilt whenever the blink setting changes, so the
                // new state always starts from the current flag.
                val blinkEnabled = composer.consume(CompositionLocalsKt.LocalCursorBlinkEnabled) as Boolean
                val changed = composer.changed(blinkEnabled)
                var remembered = composer.rememberedValue()
                if (changed || remembered === empty) {
                    remembered = CursorAnimationState(blinkEnabled)
                    composer.updateRememberedValue(remembered)
                }
                val animationState = remembered as CursorAnimationState
                // 16L is the packed value of an unspecified color
                val colorSpecified = color.value != 16L
                val result: Modifier
                // The cursor is drawn only when the window is focused, the field has focus, the
                // selection is collapsed (no range selected) and the colour is specified. In every
                // other case the result is the Modifier companion, not the incoming modifier.
                if ((composer.consume(CompositionLocalsKt.LocalWindowInfo) as LazyWindowInfo).isWindowFocused
                    && state.hasFocus && TextRange.getCollapsed_impl(value.selection) && colorSpecified
                ) {
                    composer.startReplaceGroup(-707487962)
                    // Wraps the packed selection so it can serve as an effect key.
                    val range = TextRange(value.selection)
                    val animationChanged = composer.changedInstance(animationState)
                    var effect = composer.rememberedValue()
                    if (animationChanged || effect === empty) {
                        effect = `TextFieldCursorKt$cursor$1$1$1`(animationState, null)
                        composer.updateRememberedValue(effect)
                    }
                    // Keyed on the text and the selection. A change to either one restarts the
                    // effect with the remembered animation block.
                    Updater.LaunchedEffect(value.annotatedString, range, effect as Function2<*, *, *>, composer)
                    // As in branch 0, `or` makes all five change checks run and record their
                    // slots. A change in any one of them rebuilds the draw callback.
                    val invalid = composer.changedInstance(animationState) or composer.changedInstance(mapping) or
                        composer.changed(value) or composer.changedInstance(state) or composer.changed(color)
                    var draw = composer.rememberedValue()
                    if (invalid || draw === empty) {
                        val drawCallback = YouScreenContentCallback(animationState, mapping, value, state, color, 3.toByte())
                        composer.updateRememberedValue(drawCallback)
                        draw = drawCallback
                    }
                    // The cursor is drawn in a drawWithContent layer on top of the given modifier.
                    result = ClipKt.drawWithContent(modifier, draw as Function1<*, *>)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-705473241)
                    composer.end(false)
                    result = Modifier
                }
                // Closes the outer group opened at the start of the branch.
                composer.end(false)
                result
            }
            */
            // Create a YouTube playlist from the dialog input
            3 -> {
                // This branch is not composable. It receives the title, an unused second string
                // and the privacy setting.
                val context = first as Context
                val ref = second as VideoRef
                val dialogState = third as MutableState<Any?>
                val resultState = fourth as MutableState<Any?>
                val title = arg1 as String
                arg2 as String
                val privacy = arg3 as Privacy
                // The dialog is hidden synchronously, before the playlist task is even started.
                dialogState.value = false
                // The task receives this callback, which holds resultState under tag 22.
                val onDone = RootStateAction(resultState, 22.toByte())
                // launch returns at once and its Job is discarded. The task gets the title,
                // privacy, the video id and the context.
                PlaylistOps.createYt(title, privacy, ref.id, context) { onDone() }
                Unit
            }
            // Actions sheet for a download entry
            4 -> {
                // This branch casts the receiver but only uses it to check its type.
                val entry = first as DownloadEntry
                val actions = second as AppActions
                val onDelete = third as Function1<*, *>
                val sheetState = fourth as MutableState<Boolean>
                arg1 as ColumnScopeInstance
                val composer = arg2 as GapComposer
                val changedFlags = arg3 as Int
                // No flag derivation here: only bit 1 and the 0x11 mask decide, so flags = 16
                // makes the second argument false.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    // Only VIDEO entries get the play-audio item. Other kinds open and close an
                    // empty group with a different key, so the two paths never share slots.
                    if (entry.kind == DownloadKind.VIDEO) {
                        composer.startReplaceGroup(65457986)
                        val headphones = Icons.Filled.Headphones
                        val invalid = composer.changedInstance(entry) or composer.changedInstance(actions)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            onClick = LibraryMenuAction(entry, actions, sheetState)
                            composer.updateRememberedValue(onClick)
                        }
                        // Each menu item gets flags 6, an icon, a fixed label and its remembered
                        // click callback.
                        SheetsKt.MenuItem(6, composer, headphones, "Nur Ton abspielen", onClick as () -> Unit)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(2029360938)
                        composer.end(false)
                    }
                    val playlistAdd = Icons.AutoMirrored.Filled.PlaylistAdd
                    // The add-to-playlist callback is rebuilt when actions or entry changes
                    // instance.
                    val addInvalid = composer.changedInstance(actions) or composer.changedInstance(entry)
                    var onAdd = composer.rememberedValue()
                    if (addInvalid || onAdd === empty) {
                        onAdd = LibraryMenuAction(actions, entry, sheetState)
                        composer.updateRememberedValue(onAdd)
                    }
                    SheetsKt.MenuItem(6, composer, playlistAdd, "Zu Playlist hinzuf\u00fcgen", onAdd as () -> Unit)
                    val delete = Icons.Filled.Delete
                    // onDelete is compared with changed (equality), while entry is compared by
                    // instance.
                    val deleteInvalid = composer.changed(onDelete) or composer.changedInstance(entry)
                    var onDeleteClick = composer.rememberedValue()
                    if (deleteInvalid || onDeleteClick === empty) {
                        // The delete callback captures the handler, the entry and the sheet state
                        // under tag 17.
                        onDeleteClick = { sheetState.value = false; (onDelete as (DownloadEntry) -> Unit)(entry) }
                        composer.updateRememberedValue(onDeleteClick)
                    }
                    // The delete item is always shown, for every entry kind.
                    SheetsKt.MenuItem(6, composer, delete, "L\u00f6schen", onDeleteClick as () -> Unit)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Account header: avatar, name and sign-in/out button
            else -> {
                // The captured values are the app actions, account info, signed-in flag and
                // sign-out dialog state.
                val actions = first as AppActions
                val accountState = second as MutableState<*>
                val signedInState = third as MutableState<*>
                val dialogState = fourth as MutableState<*>
                arg1 as LazyItemScopeImpl
                val composer = arg2 as GapComposer
                val changedFlags = arg3 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
                    val statusBarsLambda = OffsetKt.statusBarsLambda
                    val companion = Modifier
                    // Status-bar insets come first, then 16 padding on every side.
                    val modifier = OffsetKt.padding_3ABfNKs(OffsetKt.windowInsetsPadding(companion, statusBarsLambda), 16.0f)
                    val vertical = Alignment.CenterVertically
                    // A row with start arrangement and vertically centred children.
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, vertical, composer, 48)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val rowModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // A reusable layout node: on first insertion it is created with
                    // LayoutNode.Constructor, otherwise the existing node is reused. Its measure
                    // policy, composition locals, key hash and modifier are then set in that
                    // order, and the node is closed by the last end(true).
                    composer.startReusableNode()
                    val constructor = LayoutNode.Constructor
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, localMap, setLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, hashCode, setCompositeKeyHash)
                    // Runs between the key hash and the modifier, following the order the node
                    // setters are applied in.
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, rowModifier, setModifier)
                    // An account that is null, or has a null avatar, both give the empty string.
                    val avatar = (accountState.value as AccountInfo?)?.avatar ?: ""
                    // The network image is shown only when the user is signed in and the avatar is
                    // non-empty. Otherwise a 64-size account icon in the scheme's primary colour
                    // is shown.
                    if (signedInState.value as Boolean && avatar.length > 0) {
                        composer.startReplaceGroup(1615284544)
                        SheetsKt.NetImage(avatar,
                            ClipKt.clip(SizeKt.size_3ABfNKs(companion, 64.0f), RoundedCornerShapeKt.CircleShape),
                            null, composer, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1615287088)
                        IconKt.Icon_ww6aTOc_2(Icons.Filled.AccountCircle, null,
                            SizeKt.size_3ABfNKs(companion, 64.0f),
                            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary, composer,
                            432, 0)
                        composer.end(false)
                    }
                    // The column has 16 start padding only and a filled weight of 1, so it takes
                    // the width the row has left and pushes the button to the row's end.
                    val columnModifier = OffsetKt.`padding_qDBjuR0$default`(companion, 16.0f, 0.0f, 0.0f, 0.0f, 14)
                        .then(LayoutWeightElement(1.0f, true))
                    val columnPolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                    val columnHashCode = composer.compositeKeyHashCode.hashCode()
                    val columnLocalMap = composer.currentCompositionLocalScope()
                    val materializedColumnModifier = AbsoluteAlignment.materializeModifier(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, columnLocalMap, setLocals)
                    // Sets the column's composite key hash, as the row did through
                    // Updater.set_impl.
                    Updater.set_impl(composer, columnHashCode, setCompositeKeyHash)
                    Updater.set_impl(composer, materializedColumnModifier, setModifier)
                    if (signedInState.value as Boolean) {
                        composer.startReplaceGroup(634641928)
                        // The name falls back to "Angemeldet" when the account, its name, or an
                        // empty name is found.
                        val name = (accountState.value as AccountInfo?)?.name?.takeIf { it.isNotEmpty() } ?: "Angemeldet"
                        val typography = TypographyKt.LocalTypography
                        val titleLarge = (composer.consume(typography) as Typography).titleLarge
                        TextKt.Text_Nvy7gAk(name, null, 0L, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0,
                            titleLarge, composer, 1572864, 0, 131006)
                        val handle = (accountState.value as AccountInfo?)?.handle?.takeIf { it.isNotEmpty() }
                        val email = (accountState.value as AccountInfo?)?.email?.takeIf { it.isNotEmpty() }
                        // Empty or null parts are dropped before joining. Handle "h" and email "e"
                        // give "h · e", only one of them gives just that value, and neither gives
                        // "" with no second line.
                        val details = listOfNotNull(handle, email).joinToString(" \u00b7 ")
                        if (details.length > 0) {
                            composer.startReplaceGroup(634957415)
                            val bodySmall = (composer.consume(typography) as Typography).bodySmall
                            TextKt.Text_Nvy7gAk(details, null,
                                (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                                0L, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 0, 0, 131066)
                        } else {
                            // An empty group on this path keeps the following end(false) balanced.
                            composer.startReplaceGroup(635058320)
                        }
                        // This closes whichever details group was opened. The next end(false)
                        // closes the signed-in group.
                        composer.end(false)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(635095768)
                        val typography = TypographyKt.LocalTypography
                        val titleLarge = (composer.consume(typography) as Typography).titleLarge
                        TextKt.Text_Nvy7gAk("Nicht angemeldet", null, 0L, 0L, FontWeight.Bold, 0L, null, 0L, 0,
                            false, 0, 0, titleLarge, composer, 1572870, 0, 131006)
                        val bodySmall = (composer.consume(typography) as Typography).bodySmall
                        TextKt.Text_Nvy7gAk("F\u00fcr Empfehlungen, Abos und Playlists", null,
                            (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant,
                            0L, null, 0L, null, 0L, 0, false, 0, 0, bodySmall, composer, 6, 0, 131066)
                        composer.end(false)
                    }
                    // Closes the column node.
                    composer.end(true)
                    // signedInState is read again here rather than reused, so each use sees the
                    // value current at that read.
                    if (signedInState.value as Boolean) {
                        composer.startReplaceGroup(1615320092)
                        var onClick = composer.rememberedValue()
                        // Built only when the slot is empty, so the dialogState captured first
                        // stays in the callback for later compositions.
                        if (onClick === empty) {
                            onClick = AccountCardDialogOpen(dialogState, 26.toByte())
                            composer.updateRememberedValue(onClick)
                        }
                        MenuKt.TextButton(onClick as () -> Unit, null, false, null, null, null,
                            AccountCardContents.signedInButtonContent, composer, 805306374, 510)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1615324465)
                        val actionsChanged = composer.changedInstance(actions)
                        var onClick = composer.rememberedValue()
                        // The sign-in callback is rebuilt whenever the actions instance changes.
                        if (actionsChanged || onClick === empty) {
                            onClick = AccountCardSignIn(actions, 0.toByte())
                            composer.updateRememberedValue(onClick)
                        }
                        MenuKt.Button(onClick as () -> Unit, null, false, null, null, null, null, null,
                            AccountCardContents.signedOutButtonContent, composer, 805306368, 510)
                        composer.end(false)
                    }
                    // Closes the row node opened at the start of the branch.
                    composer.end(true)
                } else {
                    // Reached when shouldExecute returns false. The whole header is kept as it
                    // was.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
