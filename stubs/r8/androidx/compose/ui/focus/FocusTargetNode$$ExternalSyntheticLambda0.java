/*
 * Stand-in for an R8-only synthetic class: the Settings transforms that write one Int setting
 * (written from its caller, ui/player/PlayerViewLambda0 ids 18, 24, 27, 28 and else); the fields per id
 * are in de.milatia.app.ui.player.PlayerViewLambda0Calls (writeIntSetting).
 */
package androidx.compose.ui.focus;

import de.milatia.app.data.Settings;
import de.milatia.app.ui.player.PlayerViewLambda0Calls;
import kotlin.jvm.functions.Function1;

public final class FocusTargetNode$$ExternalSyntheticLambda0 implements Function1<Settings, Settings> {
    public final int value;
    public final byte $r8$classId;

    public FocusTargetNode$$ExternalSyntheticLambda0(int value, byte id) {
        this.value = value;
        this.$r8$classId = id;
    }

    @Override
    public final Settings invoke(Settings s) {
        return PlayerViewLambda0Calls.writeIntSetting(s, this.$r8$classId, this.value);
    }
}
