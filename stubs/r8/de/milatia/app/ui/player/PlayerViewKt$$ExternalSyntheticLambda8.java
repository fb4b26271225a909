/*
 * Stand-in for an R8-only synthetic name: PlayerViewLambda8 (ui/player, not in the build yet) as
 * PlaylistsContentLambda reaches it. Id 15 is the show/hide text button over a Boolean state
 * (label: PlaylistsContentLambda variant 3); id 4 (a close button whose label and action live only
 * in PlayerViewLambda8's missing pieces) draws nothing here. Once PlayerViewLambda8 compiles, a
 * typealias to it replaces this file.
 */
package de.milatia.app.ui.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import de.milatia.app.ui.components.ContentFacades;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlayerViewKt$$ExternalSyntheticLambda8 implements Function2<Composer, Integer, Unit> {
    public final MutableState<Object> state;
    public final byte classId;

    public PlayerViewKt$$ExternalSyntheticLambda8(MutableState<Object> state, byte classId) {
        this.state = state;
        this.classId = classId;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if (classId == 15) ContentFacades.ToggleButton(state, composer, changed);
        return Unit.INSTANCE;
    }
}
