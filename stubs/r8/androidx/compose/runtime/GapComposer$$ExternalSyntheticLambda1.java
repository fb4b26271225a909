/*
 * Stand-in for an R8-only synthetic class: click handlers written from their callers. Id 15 (a library
 * tile, YtPlaylistEditOrTile kind 1) pushes the YouTube playlist screen for the captured id and title;
 * id 16 (ThemeLambda1 id 15) deletes the captured download entry and closes the captured dialog;
 * ids 23 and 24 (ThemeLambda1 id 20 and else, the update dialog) download the captured update info
 * (of a Failed or an Available state) in the captured scope.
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

    /** ThemeLambda1 passes the id as a Byte. */
    public GapComposer$$ExternalSyntheticLambda1(Object f0, Object f1, Object f2, byte classId) {
        this(f0, f1, f2, (int) classId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke() {
        switch ($r8$classId) {
            case 16:
                de.milatia.app.download.DownloadsKt.delete((android.content.Context) f0, (de.milatia.app.data.DownloadEntry) f1, false);
                ((MutableState<Object>) f2).setValue(false);
                return Unit.INSTANCE;
            case 23:
                de.milatia.app.update.UpdateButtonsKt.launchDownload((kotlinx.coroutines.CoroutineScope) f0, (android.content.Context) f1,
                        (de.milatia.app.update.Updater.Info) f2);
                return Unit.INSTANCE;
            case 24:
                de.milatia.app.update.UpdateButtonsKt.launchDownload((kotlinx.coroutines.CoroutineScope) f0, (android.content.Context) f1,
                        ((de.milatia.app.update.Updater.State.Available) f2).getInfo());
                return Unit.INSTANCE;
            default:
                AppActions actions = (AppActions) f0;
                actions.nav.stack.add(new Screen.YtPlaylist((String) f1, (String) f2));
                return Unit.INSTANCE;
        }
    }
}
