/*
 * Stand-in for an R8-only synthetic name (no library has it): the label of a privacy segmented
 * button (PlaylistsContentLambda variant 0, id 29), in the words of the playlist dialog (Sheets.kt).
 */
package androidx.compose.runtime;

import de.milatia.app.account.Privacy;
import de.milatia.app.ui.components.ContentFacades;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposerKt$$ExternalSyntheticLambda0 implements Function2<Composer, Integer, Unit> {
    public final Object value;
    public final byte classId;

    public ComposerKt$$ExternalSyntheticLambda0(Object value, byte classId) {
        this.value = value;
        this.classId = classId;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        Privacy p = (Privacy) value;
        String label = p == Privacy.PUBLIC ? "Öffentlich" : p == Privacy.UNLISTED ? "Nicht gelistet" : "Privat";
        ContentFacades.Label(label, composer, changed);
        return Unit.INSTANCE;
    }
}
