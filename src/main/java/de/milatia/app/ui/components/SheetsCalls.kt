/*
 * What Kotlin files of other packages call as SheetsKt.X (a file facade Kotlin cannot name): they
 * import this object as SheetsKt. Each member hands on to the top-level function of this package.
 */
package de.milatia.app.ui.components

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale

object SheetsCalls {
    val textFieldLabel get() = de.milatia.app.ui.components.textFieldLabel

    fun MenuItem(changed: Int, composer: Composer, icon: ImageVector, label: String, onClick: Any) =
        de.milatia.app.ui.components.MenuItem(changed, composer, icon, label, onClick as Function0<*>)

    fun NetImage(url: String, modifier: Modifier, contentScale: ContentScale?, composer: Composer, changed: Int) =
        de.milatia.app.ui.components.NetImage(url, modifier, contentScale, composer, changed)

    fun SectionTitle(text: String, modifier: Modifier?, action: Any?, composer: Composer, changed: Int, defaults: Int) =
        de.milatia.app.ui.components.SectionTitle(text, modifier, action, composer, changed, defaults)

    fun playlistMenu(next: () -> Unit, audio: () -> Unit, download: () -> Unit, rename: (() -> Unit)?, delete: (() -> Unit)?) =
        de.milatia.app.ui.components.playlistMenu(next, audio, download, rename, delete)

    fun PlaylistRow(
        title: String, subtitle: String, thumb: String, count: String, onClick: () -> Unit, menu: List<*>,
        icon: ImageVector?, stripPlaylistId: String?, composer: Composer, changed: Int, defaults: Int,
    ) = de.milatia.app.ui.components.PlaylistRow(title, subtitle, thumb, count, onClick, menu, icon, stripPlaylistId, composer, changed, defaults)

    /** Opens (true) or closes the ⋮-menu of a video. */
    fun setVideoMenuOpen(state: MutableState<Boolean>, open: Boolean) {
        state.value = open
    }
}
