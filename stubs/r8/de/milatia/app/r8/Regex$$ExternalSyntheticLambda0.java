/*
 * Stand-in for an R8-only synthetic name (no library has it): the click handlers of the playlist
 * controls (PlaylistsContentLambda) that put the chosen value into the shared state: id 11 a
 * Privacy, id 17 a SubSort; id 21 is the settings' "Leeren" (ThemeLambda1 id 18), which clears the
 * stream cache in the captured scope and writes the new size into the captured state. Other ids are
 * not in this stand-in.
 * It lives in de.milatia.app.r8, not under R8's kotlin.* name: under Robolectric classes in kotlin.*
 * load outside the app's sandbox and would see other copies of the Compose and app classes.
 */
package de.milatia.app.r8;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Regex$$ExternalSyntheticLambda0 implements Function0<Unit> {
    public final Object first;
    public final Object second;
    public final byte classId;

    public Regex$$ExternalSyntheticLambda0(Object first, Object second, byte classId) {
        this.first = first;
        this.second = second;
        this.classId = classId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke() {
        switch (classId) {
            case 11:
            case 17:
                ((MutableState<Object>) second).setValue(first);
                return Unit.INSTANCE;
            case 21:
                de.milatia.app.ui.screens.SettingsScreenKtKt.launchClearCache(
                        (kotlinx.coroutines.CoroutineScope) first, (androidx.compose.runtime.MutableLongState) second);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("Regex$$ExternalSyntheticLambda0: id " + classId + " is not in this stand-in");
        }
    }
}
