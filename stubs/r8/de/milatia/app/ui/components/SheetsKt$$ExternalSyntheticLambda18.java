/*
 * Stand-in for an R8-only synthetic name: SheetsLambda18 id 11 as FeedScreensLambda11 (kind 0)
 * reaches it, storing the edited title, description and privacy as the playlist header. Once
 * SheetsLambda18 is in the build, the typealias noted in R8Names.kt replaces this file.
 */
package de.milatia.app.ui.components;

import androidx.compose.runtime.MutableState;
import de.milatia.app.account.PlaylistHeader;
import de.milatia.app.account.Privacy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SheetsKt$$ExternalSyntheticLambda18 implements Function0<Unit> {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final byte $r8$classId;

    public SheetsKt$$ExternalSyntheticLambda18(Object first, Object second, Object third, Object fourth, byte classId) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.$r8$classId = classId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke() {
        MutableState<Object> headerState = (MutableState<Object>) fourth;
        headerState.setValue(new PlaylistHeader((String) first, (String) second, ((Privacy) third).getApi(), false));
        return Unit.INSTANCE;
    }
}
