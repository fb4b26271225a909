/*
 * Wraps a call to SheetsKt.DescriptionText as a two-argument function of composer and changed
 * flags. The constructor captures the label, text, value, modifier and action. invoke replays
 * those captured values with the composer it receives.
 */
package de.milatia.app.ui.components;

import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DescriptionTextLambda implements Function2<GapComposer, Integer, Unit> {
    public final String label;
    public final String text;
    public final long value;
    public final Modifier modifier;
    public final Function1<String, Unit> action;

    public DescriptionTextLambda(final String label, final String text, final long value, final Modifier modifier, final Function1<String, Unit> action, final int flags) { this.label = label; this.text = text; this.value = value; this.modifier = modifier; this.action = action; }

    @Override
    public final Unit invoke(final GapComposer composer, final Integer changed) {
        // The changed argument is not read; the same fixed mask is passed through
        // Updater.updateChangedFlags on every call.
        SheetsKt.DescriptionText(label, text, value, modifier, action, composer, Updater.updateChangedFlags(3073));
        return Unit.INSTANCE;
    }
}
