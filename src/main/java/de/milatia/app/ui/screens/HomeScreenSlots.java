/*
 * Composes one of a fixed set of small content lambdas, chosen by the slot byte: text labels,
 * empty-state messages, a section title, spacers, filter chips and a centered loading spinner. A
 * caller creates an instance with a slot number and hands it to a layout, which invokes it with a
 * scope, the current composer and a changed mask. invoke casts the scope to the type that slot
 * expects and uses the mask to decide whether to run the body or skip it. It always returns Unit,
 * and no state is shared between calls except the immutable slot.
 */
package de.milatia.app.ui.screens;

import androidx.compose.foundation.layout.BoxKt;
import de.milatia.app.ui.screens.HomeSlotsFacades.OffsetKt;
import androidx.compose.foundation.layout.RowScope;
import de.milatia.app.ui.screens.HomeSlotsFacades.SizeKt;
import androidx.compose.foundation.lazy.LazyItemScopeImpl;
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl;
import de.milatia.app.ui.screens.HomeSlotsFacades.ProgressIndicatorKt;
import de.milatia.app.ui.screens.HomeSlotsFacades.TextKt;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import de.milatia.app.ui.screens.HomeSlotsFacades.Updater;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.CompositionLocalMap;
import de.milatia.app.ui.screens.HomeSlotsFacades.AbsoluteAlignment;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import de.milatia.app.ui.components.SheetsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import de.milatia.app.ui.screens.HomeSlotsFacades.UStringsKt;
import de.milatia.app.ui.screens.HomeSlotsFacades.UuidKt;

import de.milatia.app.ui.screens.HomeSlotsFacades.Jsoup;

/** Small composable slots shared by several screens; {@code slot} selects which one is composed. */
public final class HomeScreenSlots implements Function3 {
  /**
   * Selects the branch of invoke. Values 0 to 28 each have their own case, and every other value,
   * including negative bytes, falls to the default label. The value is fixed at construction, so
   * one instance always composes the same content.
   */
  public final byte slot;

  public HomeScreenSlots(byte slot) {
    this.slot = slot;
  }

  /**
   * Runs one composition pass for the chosen slot. The scope argument must have the type that slot
   * casts to (LazyItemScopeImpl, LazyGridItemScopeImpl or RowScope), or the cast throws
   * ClassCastException. A slot may therefore only be handed to a caller that supplies that scope.
   * The composer must be a GapComposer and the third argument a boxed Integer.
   */
  @Override // kotlin.jvm.functions.Function3
  public final Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
    // The four node setters and the node constructor are read once up front, but only the spinner
    // cases 6 and 20 use them, when they emit their Box node.
    Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
    Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    Function2 setResolvedCompositionLocals =
        ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
    // Base modifier from which the spinner cases and the spacers of cases 12 and 17 build their
    // modifier chains.
    Modifier.Companion companion = Modifier.Companion;
    // Each case sets execute to true when the changed mask forces a run. It is a fresh local on
    // every call, so one pass never inherits the decision of the previous one.
    boolean execute = false;
    Unit unit = Unit.INSTANCE;
    // Slots with identical text are separate cases, such as Anmelden in 7, 14 and 24, Abbrechen in
    // 11, 15 and 28, Löschen in 10 and 27, and Leeren in 8 and 25. Editing one of them leaves the
    // others unchanged.
    switch (this.slot) {
      case 0: {
        // Slot 0 expects a lazy list item scope. The scope is only null-checked and is not
        // otherwise used.
        LazyItemScopeImpl scope = (LazyItemScopeImpl) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        // Throws NullPointerException when the scope is null, before anything is composed.
        scope.getClass();
        // Worked trace of the mask test: changed 16 gives 16 & 17 = 16, so execute stays false and
        // the composer may skip. Changed 17 gives 17 and changed 0 gives 0; both differ from 16
        // and force execute to true.
        if ((intValue & 17) != 16) {
          execute = true;
        }
        // Only bit 0 of the mask is passed alongside execute. When shouldExecute returns false,
        // nothing is composed and the output recorded by the last pass is kept.
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Welcome empty state shown as a list item, with a heading and a German body text. The
          // value from UStringsKt.getHistory() is passed unchanged as the first argument.
          SheetsKt.EmptyState(
              UStringsKt.getHistory(),
              "Willkommen bei HuTube",
              "Suche oben nach Videos. Was du anschaust, erscheint hier – inklusive der"
                  + " Stelle, an der du aufgehört hast.",
              null,
              null,
              gapComposer,
              432,
              24);
        } else {
          // Skipping must jump to the end of the current group so the composer's slot table stays
          // aligned with what the last pass recorded.
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 1: {
        // Row content: the RowScope is needed only for the cast and the null check, and the label
        // is placed by the enclosing row.
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Only the label string differs between the text slots. All styling arguments are zero,
          // null or false, and the trailing integers are identical in every text case, so any
          // change to text styling has to be repeated in each case.
          TextKt.Text_Nvy7gAk(
              "Kanal öffnen",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 2: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Label Alle. Like every text slot it reads no state, so its body only runs again when
          // the mask or the composer requires it.
          TextKt.Text_Nvy7gAk(
              "Alle",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 3: {
        // Slot 3 is a grid item rather than a list item, so it must be placed inside a lazy grid.
        LazyGridItemScopeImpl scope = (LazyGridItemScopeImpl) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // SubFilterChips receives 0 as its first argument, together with the composer.
          FeedScreensKt.SubFilterChips(0, gapComposer);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 4: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Same label as slot 19, but the two cases are independent.
          TextKt.Text_Nvy7gAk(
              "Erneut versuchen",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 5: {
        // Grid item variant of the empty state; the cast fails if this slot is used in a plain
        // list.
        LazyGridItemScopeImpl scope = (LazyGridItemScopeImpl) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // The first argument comes from Jsoup.getSubscriptions(); the title and body are fixed
          // German strings.
          SheetsKt.EmptyState(
              Jsoup.getSubscriptions(),
              "Keine Videos",
              "Hier ist gerade nichts zu sehen.",
              null,
              null,
              gapComposer,
              432,
              24);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 6: {
        // Slot 6 is a grid item that emits its own layout node instead of calling a library layout
        // composable.
        LazyGridItemScopeImpl scope = (LazyGridItemScopeImpl) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Full-width box with a centered loading spinner
          Modifier modifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 16.0f);
          // Center alignment places the single child in the middle of the box; false is passed as
          // the second argument of the policy lookup.
          MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
          // The 64-bit composite key hash is folded into an int with Long.hashCode before it
          // reaches the key-hash setter.
          int keyHash = Long.hashCode(gapComposer.getCompositeKeyHashCode());
          // Captures the composition locals in effect here, so the new node resolves them the same
          // way as the surrounding content.
          CompositionLocalMap localMap = gapComposer.getCurrentCompositionLocalMap();
          // The modifier is materialized against this composer before the node is opened.
          Modifier materialized = AbsoluteAlignment.materializeModifier(gapComposer, modifier);
          ComposeUiNode.Companion.getClass();
          // Opens the node group. Every path that reaches this line must later reach end(true), or
          // the composer's groups become unbalanced.
          gapComposer.startReusableNode();
          // On first composition a new LayoutNode is created. On later passes the existing node is
          // reused, and the setters below only update it.
          if (gapComposer.getInserting()) {
            gapComposer.createNode(nodeConstructor);
          } else {
            gapComposer.useNode();
          }
          // Measure policy, locals and key hash are set first. The modifier is applied last, after
          // reconcile_impl.
          Updater.set_impl(gapComposer, measurePolicy, setMeasurePolicy);
          Updater.set_impl(gapComposer, localMap, setResolvedCompositionLocals);
          Updater.set_impl(gapComposer, keyHash, setCompositeKeyHash);
          Updater.reconcile_impl(gapComposer);
          Updater.set_impl(gapComposer, materialized, setModifier);
          // The spinner is composed between node start and node end, which makes it the box's only
          // child.
          ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
              null, 0L, 0.0f, 0L, 0, 0.0f, gapComposer, 0, 63);
          // Closes the node opened by startReusableNode above.
          gapComposer.endNode();
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 7: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // One of three slots with the Anmelden label, together with 14 and 24.
          TextKt.Text_Nvy7gAk(
              "Anmelden",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 8: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          TextKt.Text_Nvy7gAk(
              "Leeren",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 9: {
        // Slot 9 is a list item, like slots 0, 16, 17 and 18.
        LazyItemScopeImpl scope = (LazyItemScopeImpl) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Section heading Verlauf. YouScreenKt.historySectionAction goes to SectionTitle as its
          // third argument, and null fills the second.
          SheetsKt.SectionTitle(
              "Verlauf", null, YouScreenKt.historySectionAction, gapComposer, 390, 2);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 10: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          TextKt.Text_Nvy7gAk(
              "Löschen",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 11: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          TextKt.Text_Nvy7gAk(
              "Abbrechen",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 12: {
        LazyGridItemScopeImpl scope = (LazyGridItemScopeImpl) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Fixed 16 dp vertical gap as a grid item; its width is left to the grid cell.
          OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(companion, 16.0f));
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 13: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Cookies einfügen label; it is the only slot with this text.
          TextKt.Text_Nvy7gAk(
              "Cookies einfügen",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 14: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          TextKt.Text_Nvy7gAk(
              "Anmelden",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 15: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          TextKt.Text_Nvy7gAk(
              "Abbrechen",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 16: {
        LazyItemScopeImpl scope = (LazyItemScopeImpl) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // List empty state shown when no playlists exist; its body text explains how playlists
          // get filled.
          SheetsKt.EmptyState(
              UuidKt.getPlaylistPlay(),
              "Noch keine Playlists",
              "Lege eine Playlist an oder füge Videos über das Drei-Punkte-Menü hinzu."
                  + " Heruntergeladene Videos spielen in Playlists automatisch offline.",
              null,
              null,
              gapComposer,
              432,
              24);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 17: {
        LazyItemScopeImpl scope = (LazyItemScopeImpl) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Adds 96 dp of vertical space as a list item of its own.
          OffsetKt.Spacer(gapComposer, SizeKt.height_3ABfNKs(companion, 96.0f));
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 18: {
        LazyItemScopeImpl scope = (LazyItemScopeImpl) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Empty state for a single playlist with no entries. It takes its first argument from
          // the same source as slot 16.
          SheetsKt.EmptyState(
              UuidKt.getPlaylistPlay(),
              "Leere Playlist",
              "Füge Videos über das Drei-Punkte-Menü hinzu.",
              null,
              null,
              gapComposer,
              432,
              24);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 19: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          TextKt.Text_Nvy7gAk(
              "Erneut versuchen",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 20: {
        // Slot 20 repeats slot 6 exactly, so a change to the spinner layout must be made in both
        // cases to keep them consistent.
        LazyGridItemScopeImpl scope = (LazyGridItemScopeImpl) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Full-width box with a centered loading spinner
          Modifier modifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 16.0f);
          MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
          int keyHash = Long.hashCode(gapComposer.getCompositeKeyHashCode());
          CompositionLocalMap localMap = gapComposer.getCurrentCompositionLocalMap();
          Modifier materialized = AbsoluteAlignment.materializeModifier(gapComposer, modifier);
          ComposeUiNode.Companion.getClass();
          gapComposer.startReusableNode();
          if (gapComposer.getInserting()) {
            gapComposer.createNode(nodeConstructor);
          } else {
            gapComposer.useNode();
          }
          Updater.set_impl(gapComposer, measurePolicy, setMeasurePolicy);
          Updater.set_impl(gapComposer, localMap, setResolvedCompositionLocals);
          Updater.set_impl(gapComposer, keyHash, setCompositeKeyHash);
          Updater.reconcile_impl(gapComposer);
          Updater.set_impl(gapComposer, materialized, setModifier);
          ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
              null, 0L, 0.0f, 0L, 0, 0.0f, gapComposer, 0, 63);
          gapComposer.endNode();
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 21: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Abonnieren label; it is the only slot with this text.
          TextKt.Text_Nvy7gAk(
              "Abonnieren",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 22: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          TextKt.Text_Nvy7gAk(
              "Kanal aufrufen",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 23: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Abmelden label in row content.
          TextKt.Text_Nvy7gAk(
              "Abmelden",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 24: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          TextKt.Text_Nvy7gAk(
              "Anmelden",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 25: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          TextKt.Text_Nvy7gAk(
              "Leeren",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 26: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          // Zurücksetzen label; it is the only slot with this text.
          TextKt.Text_Nvy7gAk(
              "Zurücksetzen",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 27: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          TextKt.Text_Nvy7gAk(
              "Löschen",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      case 28: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          TextKt.Text_Nvy7gAk(
              "Abbrechen",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
      // Every slot value without its own case lands here, including 29 and above and negative
      // bytes, and expects a RowScope. Such a slot shows Schließen instead of failing, as long as
      // the caller passes a RowScope.
      default: {
        RowScope scope = (RowScope) scopeObj;
        Composer gapComposer = (Composer) composerObj;
        int intValue = (Integer) changedObj;
        scope.getClass();
        if ((intValue & 17) != 16) {
          execute = true;
        }
        if (gapComposer.shouldExecute(execute, intValue & 1)) {
          TextKt.Text_Nvy7gAk(
              "Schließen",
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              gapComposer,
              6,
              0,
              262142);
        } else {
          gapComposer.skipToGroupEnd();
        }
        return unit;
      }
    }
  }
}
