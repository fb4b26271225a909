/*
 * Stand-in for an R8-only synthetic class: the click handler of a library tile (FeedScreensLambda11
 * kind 1, id 15) that pushes the YouTube playlist screen for the captured id and title.
 */
package androidx.compose.runtime;

import de.milatia.app.ui.screens.AppActions;
import de.milatia.app.ui.screens.Screen;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GapComposer$$ExternalSyntheticLambda1 implements Function0<Unit> {
    public final Object f0;
    public final Object f1;
    public final Object f2;
    public final int $r8$classId;

    public GapComposer$$ExternalSyntheticLambda1(Object f0, Object f1, Object f2, int classId) {
        this.f0 = f0;
        this.f1 = f1;
        this.f2 = f2;
        this.$r8$classId = classId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke() {
        AppActions actions = (AppActions) f0;
        actions.nav.stack.add(new Screen.YtPlaylist((String) f1, (String) f2));
        return Unit.INSTANCE;
    }
}
