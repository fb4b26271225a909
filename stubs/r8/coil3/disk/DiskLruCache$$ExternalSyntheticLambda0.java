/*
 * Stand-in for an R8-only synthetic name (no library has it): the Store.update transform of
 * SheetsLambda18 kind 0 (id 5), which puts the new download entry first in the download list.
 * Other ids (library code of ChannelScreenLambda, commented out there) are not in this stand-in.
 */
package coil3.disk;

import de.milatia.app.data.AppData;
import de.milatia.app.data.DownloadEntry;
import de.milatia.app.ui.components.ComposeAdaptersKt;
import kotlin.jvm.functions.Function1;

public final class DiskLruCache$$ExternalSyntheticLambda0 implements Function1<AppData, AppData> {
    public final Object value;
    public final int classId;

    public DiskLruCache$$ExternalSyntheticLambda0(Object value, int classId) {
        this.value = value;
        this.classId = classId;
    }

    @Override
    public AppData invoke(AppData data) {
        if (classId != 5) throw new IllegalStateException("DiskLruCache$$ExternalSyntheticLambda0: id " + classId + " is not in this stand-in");
        return ComposeAdaptersKt.addDownloadEntry(data, (DownloadEntry) value);
    }
}
