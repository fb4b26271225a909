/*
 * Stand-in for an R8-only synthetic name: the draw lambdas of the bottom bar's design decoration
 * (MainActivityContent, ids 20, 23 and 26), which R8 filed under kotlin.time. Their drawing is not
 * in the source; this stand-in draws the bar's content and, for id 23 (the Nature design, which leaves
 * 9 dp free at the bar's top), the Nature edge of leaves and flowers there (ThemeCalls.naturBarEdge).
 * It lives in de.milatia.app.r8, not under R8's kotlin.* name: under Robolectric classes in kotlin.*
 * load outside the app's sandbox and would see other copies of the Compose and app classes.
 */
package de.milatia.app.r8;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import de.milatia.app.ui.theme.ThemeCalls;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InstantKt$$ExternalSyntheticLambda0 implements Function1<ContentDrawScope, Unit> {
    public final byte classId;

    public InstantKt$$ExternalSyntheticLambda0(byte classId) {
        this.classId = classId;
    }

    @Override
    public Unit invoke(ContentDrawScope scope) {
        scope.drawContent();
        if (classId == 23) ThemeCalls.naturBarEdge(scope);
        return Unit.INSTANCE;
    }
}
