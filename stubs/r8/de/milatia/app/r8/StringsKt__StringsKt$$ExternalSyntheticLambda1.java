/*
 * Stand-in for an R8-only synthetic name (no library has it): the label of a sort menu item
 * (PlaylistsContentLambda variant 2, id 2), the SubSort's label.
 * It lives in de.milatia.app.r8, not under R8's kotlin.* name: under Robolectric classes in kotlin.*
 * load outside the app's sandbox and would see other copies of the Compose and app classes.
 */
package de.milatia.app.r8;

import androidx.compose.runtime.Composer;
import de.milatia.app.ui.components.ContentFacades;
import de.milatia.app.ui.screens.SubSort;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringsKt__StringsKt$$ExternalSyntheticLambda1 implements Function2<Composer, Integer, Unit> {
    public final Object value;
    public final byte classId;

    public StringsKt__StringsKt$$ExternalSyntheticLambda1(Object value, byte classId) {
        this.value = value;
        this.classId = classId;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        ContentFacades.Label(((SubSort) value).getLabel(), composer, changed);
        return Unit.INSTANCE;
    }
}
