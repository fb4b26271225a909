/*
 * Gemeinsame Bausteine (SheetsKt): Bilder, Menüeinträge, Abschnittstitel, Leerzustände, Playlist-Zeilen
 * und -Kopf, Optionszeilen, Dialoge, Beschreibung mit Links, Kommentare, Teilen und die Sheets
 * (Qualität, Zu Playlist hinzufügen). The compiled restart blocks of this package (…Lambda classes)
 * replay these through the adapters at the end of the file.
 */
package de.milatia.app.ui.components

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlaylistPlay
import androidx.compose.material.icons.filled.QueuePlayNext
import androidx.compose.material.icons.filled.Headphones
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Shuffle
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage

import de.milatia.app.ui.theme.ThemeLambda1
import de.milatia.app.account.Account
import de.milatia.app.account.AccountRepo
import de.milatia.app.account.AccountRepoLambda22
import de.milatia.app.account.Privacy
import de.milatia.app.account.YtPlaylist
import de.milatia.app.data.Store
import de.milatia.app.data.VideoRef
import de.milatia.app.ui.theme.LocalDesign
import de.milatia.app.ui.theme.designCard

import kotlinx.coroutines.launch

/** Bild aus dem Netz (coil); ohne contentScale wird zugeschnitten. */
@Composable
fun NetImage(url: String, modifier: Modifier, contentScale: ContentScale?) {
    // A null contentScale falls back to Crop, so the image fills the bounds it is given and any
    // overflowing edges are cut off. contentDescription is null, so accessibility services pass
    // over the image.
    AsyncImage(model = url, contentDescription = null, modifier = modifier, contentScale = contentScale ?: ContentScale.Crop)
}

/** Ein Eintrag in einem ⋮-Menü. */
@Composable
fun MenuItem(icon: ImageVector, label: String, onClick: () -> Unit) {
    // DropdownMenuItem takes its text as composable content, so the label is wrapped in a Text
    // lambda. The leading icon slot gets whatever plainIcon returns for the icon.
    DropdownMenuItem(text = { Text(label) }, onClick = onClick, leadingIcon = de.milatia.app.ui.screens.plainIcon(icon))
}

/**
 * A null modifier starts from the bare Modifier. The caller's modifier is applied before the full
 * width and the 16 by 8 dp padding, so the caller's settings act on the outer box.
 */
@Composable
fun SectionTitle(text: String, modifier: Modifier? = null, action: (@Composable () -> Unit)? = null) {
    Row((modifier ?: Modifier).fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title all width the action does not need. That pins the action to
        // the right end, and a long title wraps instead of pushing the action out.
        Text(text, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        // With a null action nothing is drawn after the title.
        action?.invoke()
    }
}

/**
 * A null modifier is treated like in SectionTitle. The content is centred horizontally inside 32
 * dp of padding on every side.
 */
@Composable
fun EmptyState(icon: ImageVector, title: String, subtitle: String, modifier: Modifier? = null, extra: (@Composable () -> Unit)? = null) {
    Column((modifier ?: Modifier).fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(icon, null, Modifier.size(48.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.height(12.dp))
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
        // An empty subtitle is skipped entirely, so its 4 dp top gap disappears with it.
        if (subtitle.isNotEmpty()) Text(subtitle, Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        // The 12 dp spacer is added only together with extra, so a state without extra ends right
        // after the title or subtitle.
        if (extra != null) { Spacer(Modifier.height(12.dp)); extra() }
    }
}

/** Fläche im Kartenstil des aktiven Designs. */
@Composable
fun DesignSurface(modifier: Modifier, padding: PaddingValues?, content: @Composable () -> Unit) {
    // The design spec is read from the composition, so the card style follows whichever design the
    // nearest provider supplies.
    val spec = LocalDesign.current
    // Schatten bzw. Glow, Form, Kartenfarbe und Rand: designCard; die Surface gibt die Inhaltsfarbe.
    Surface(modifier.designCard(spec), color = Color.Transparent, contentColor = contentColorFor(spec.cardColor)) {
        // A null padding falls back to 12 dp on every side. The padding sits inside the card,
        // between its edge and the content.
        Box(Modifier.padding(padding ?: PaddingValues(12.dp))) { content() }
    }
}

val titleFieldLabel: @Composable () -> Unit = { Text("Titel") }
val descriptionFieldLabel: @Composable () -> Unit = { Text("Beschreibung") }
/**
 * NameDialog passes this as the label of its text field. Being a top-level lambda, the same
 * instance is passed on every recomposition.
 */
val textFieldLabel: @Composable () -> Unit = { Text("Name") }

/** Menü einer Playlist-Karte; Umbenennen und Löschen nur, wenn übergeben. */
fun playlistMenu(
    next: () -> Unit, audio: () -> Unit, download: () -> Unit,
    rename: (() -> Unit)? = null, delete: (() -> Unit)? = null,
): List<PlaylistMenuItem> = listOfNotNull(
    PlaylistMenuItem("Als Nächstes abspielen", Icons.Default.QueuePlayNext, next),
    PlaylistMenuItem("Als Audio abspielen", Icons.Default.Headphones, audio),
    PlaylistMenuItem("Herunterladen", Icons.Default.Download, download),
    rename?.let { PlaylistMenuItem("Umbenennen", Icons.Default.Edit, it) },
    delete?.let { PlaylistMenuItem("Löschen", Icons.Default.Delete, it) },
)

/** ⋮-Knopf mit den Einträgen; ein Klick schließt erst das Menü (PlaylistMenuItemClickLambda). */
@Composable
internal fun PlaylistMenuButton(menu: List<PlaylistMenuItem>) {
    // An empty menu returns before anything is drawn, so rows and headers with no entries show no
    // ⋮ button and reserve no space for one.
    if (menu.isEmpty()) return
    // Remembered without a key, the open flag survives recompositions and starts closed each time
    // the button enters the composition.
    val open = remember { mutableStateOf(false) }
    Box {
        // Tapping only sets the flag. The DropdownMenu below reads it and expands.
        IconButton(onClick = { open.value = true }) { Icon(Icons.Default.MoreVert, "Menü") }
        // A tap outside the menu or the back gesture asks for dismissal, which resets the flag and
        // collapses the menu.
        DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }) {
            // remember slots inside the loop are matched by position, so an entry's click handler
            // is rebuilt only when the item at that position changes. Each handler is built with
            // the item and the open state.
            for (item in menu) MenuItem(item.icon, item.label, remember(item) { PlaylistMenuItemClickLambda(item, open, 0) })
        }
    }
}

/** Vorschaubild einer Playlist mit Anzahl; ohne Bild lädt es das Cover der Konto-Playlist. */
@Composable
fun PlaylistCover(thumb: String, count: String, label: String, icon: ImageVector?, modifier: Modifier, playlistId: String?) {
    // Keyed on thumb, so a new thumb value resets the shown url to that value, even if a cover was
    // loaded before.
    val url = remember(thumb) { mutableStateOf(thumb) }
    // The effect restarts only when playlistId changes, and it gets the url state to write into.
    // If thumb changes while playlistId stays the same, url resets to the new thumb and the effect
    // is not started again.
    LaunchedEffect(playlistId) { loadPlaylistCover(playlistId, url) }
    // Clipping comes before the background, so the surfaceVariant fill takes the design's
    // thumbnail shape. The fill is what shows behind the icon when no url is set.
    Box(modifier.clip(LocalDesign.current.thumbShape).background(MaterialTheme.colorScheme.surfaceVariant)) {
        // An empty url shows the icon instead of an image. A null icon falls back to PlaylistPlay,
        // centred in the box.
        if (url.value.isNotEmpty()) NetImage(url.value, Modifier.fillMaxSize(), null)
        else Icon(icon ?: Icons.Default.PlaylistPlay, null, Modifier.align(Alignment.Center))
        // The badge appears when either part is non-empty, and it joins only the non-empty parts
        // with a space: count "12" with label "" gives "12", while "12" with "Videos" gives "12
        // Videos". The first 4 dp padding lies outside the dark background and the second inside
        // it.
        if (count.isNotEmpty() || label.isNotEmpty()) Text(
            listOf(count, label).filter { it.isNotEmpty() }.joinToString(" "),
            Modifier.align(Alignment.BottomEnd).padding(4.dp)
                .background(Color.Black.copy(alpha = 0.7f), RoundedCornerShape(4.dp)).padding(horizontal = 4.dp),
            color = Color.White, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * The row passes "" as the cover label, so only the count can appear in the badge. stripPlaylistId
 * becomes the cover's playlistId and drives the cover loading.
 */
@Composable
fun PlaylistRow(
    title: String, subtitle: String, thumb: String, count: String, onClick: () -> Unit,
    menu: List<PlaylistMenuItem>, icon: ImageVector? = null, stripPlaylistId: String? = null,
) {
    // clickable comes before padding, so taps on the padded margin also trigger onClick.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // A width of 120 dp at 16:9 gives a cover 67.5 dp high.
        PlaylistCover(thumb, count, "", icon, Modifier.width(120.dp).aspectRatio(16f / 9f), stripPlaylistId)
        // weight(1f) lets the text column take the width left between the cover and the menu
        // button.
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            // Titles are cut to two lines, with an ellipsis where they overflow.
            Text(title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
            // An empty subtitle is skipped; otherwise it is limited to one line.
            if (subtitle.isNotEmpty()) Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1, style = MaterialTheme.typography.bodySmall)
        }
        // For an empty menu this draws nothing (see the early return in PlaylistMenuButton).
        PlaylistMenuButton(menu)
    }
}

/** Kopf einer Playlist-Seite: Cover, Titel, Angaben, Beschreibung und die Abspiel-Knöpfe. */
@Composable
fun PlaylistHeaderView(
    title: String, meta: String, description: String, thumbnail: String,
    onLoadAll: () -> Unit, onShuffle: () -> Unit, onMerge: () -> Unit, onPlayAll: () -> Unit, onSaveAlbum: () -> Unit,
    menu: List<*>, playlistId: String?,
) {
    // A single 16 dp padding frames the cover, the texts and both button rows.
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // Count and label are both empty, so the header cover never shows a badge.
        PlaylistCover(thumbnail, "", "", null, Modifier.fillMaxWidth().aspectRatio(16f / 9f), playlistId)
        Row(Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            // The header takes the menu as List<*>, and this cast changes only its static type.
            // The list itself is passed on as is.
            @Suppress("UNCHECKED_CAST")
            PlaylistMenuButton(menu as List<PlaylistMenuItem>)
        }
        // meta is hidden only when empty.
        if (meta.isNotEmpty()) Text(meta, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        // description is hidden when empty or whitespace only: "   " is not shown here, while a
        // meta of "   " would be.
        if (description.isNotBlank()) Text(description, Modifier.padding(top = 6.dp), style = MaterialTheme.typography.bodyMedium)
        // Play and shuffle are the filled buttons, spaced 8 dp apart.
        Row(Modifier.padding(top = 12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Button content is laid out in a row, so the icon and the text sit side by side.
            FilledTonalButton(onClick = onPlayAll) { Icon(Icons.Default.PlayArrow, null); Text("Abspielen") }
            FilledTonalButton(onClick = onShuffle) { Icon(Icons.Default.Shuffle, null); Text("Zufall") }
        }
        // Queue, load all and album are lighter text buttons in a second row, without a top gap.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onMerge) { Text("Zur Warteschlange") }
            TextButton(onClick = onLoadAll) { Text("Alle laden") }
            TextButton(onClick = onSaveAlbum) { Text("Als Album") }
        }
    }
}

/** Auswahlzeile eines Sheets (Qualität, Format). */
@Composable
fun OptionRow(title: String, subtitle: String, selected: Boolean, onClick: () -> Unit) {
    // clickable comes before padding, so the whole padded width of the row reacts to taps.
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically) {
        // selected switches the icon and its tint together: a filled radio icon in the primary
        // colour, or an empty one in onSurfaceVariant.
        Icon(if (selected) Icons.Default.RadioButtonChecked else Icons.Default.RadioButtonUnchecked, null,
            tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant)
        Column(Modifier.padding(start = 16.dp)) {
            // Only the title's weight changes with selection; the subtitle always looks the same.
            Text(title, fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal)
            Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** Die Download-Zeilen rufen OptionRow mit Beschriftung und Größe. */
@Composable
@JvmName("OptionRowSized")
fun OptionRow(label: String, sizeText: String, selected: Boolean, onClick: () -> Unit, unused: Unit = Unit) =
    OptionRow(title = label, subtitle = sizeText, selected = selected, onClick = onClick)

/**
 * account only chooses the body text. The title puts the playlist name in German quotation marks.
 */
@Composable
fun ConfirmDeleteDialog(title: String, account: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Each button is a DialogButtons object, built with a callback and a kind number and then
    // called directly with the current composer and flags 0. Here kind 1 goes with onConfirm and
    // kind 0 with onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("\u201e$title\u201c löschen?") },
        text = { Text(if (account) "Die Playlist wird aus deinem YouTube-Konto gelöscht." else "Die Playlist wird von diesem Gerät gelöscht.") },
        confirmButton = { DialogButtons(onConfirm, 1)(currentComposer, 0) },
        dismissButton = { DialogButtons(onDismiss, 0)(currentComposer, 0) },
    )
}

/** Name abfragen (neue Playlist). Leere Namen werden nicht übernommen. */
@Composable
fun NameDialog(heading: String, initial: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    // Remembered without a key, so initial is read once. A later change of initial does not reach
    // a dialog that is already shown.
    val name = remember { mutableStateOf(initial) }
    // Confirming a blank name does nothing, and the dialog stays open. Otherwise the trimmed name
    // is passed on, so "  Mix " arrives as "Mix". This code never closes the dialog on confirm, so
    // onConfirm has to, as both callers in AddToPlaylistSheet do.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(heading) },
        text = { OutlinedTextField(name.value, { name.value = it }, label = textFieldLabel, singleLine = true) },
        confirmButton = { DialogButtons({ if (name.value.isNotBlank()) onConfirm(name.value.trim()) }, 2)(currentComposer, 0) },
        dismissButton = { DialogButtons(onDismiss, 0)(currentComposer, 0) },
    )
}

/** Titel, Beschreibung und Sichtbarkeit einer Konto-Playlist. */
@Composable
fun EditPlaylistDialog(
    heading: String, title: String, description: String, privacy: Privacy?,
    onDismiss: () -> Unit, onSave: (String, String, Privacy) -> Unit,
) {
    // The three fields are remembered once from the first arguments, so edits persist across
    // recompositions and later argument changes are ignored.
    val titleState = remember { mutableStateOf(title) }
    val descriptionState = remember { mutableStateOf(description) }
    // A null privacy starts the choice at PRIVATE, so onSave always gets a non-null Privacy.
    val privacyState = remember { mutableStateOf(privacy ?: Privacy.PRIVATE) }
    // Saving with a blank title does nothing. Otherwise title and description are trimmed and
    // passed with the chosen privacy; a blank description still saves, as an empty string.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(heading) },
        // Titel, Beschreibung und die Sichtbarkeit als Segmente: der kompilierte Körper ThemeLambda1 id 12.
        text = { ThemeLambda1(titleState, descriptionState, privacyState, 12)(currentComposer, 0) },
        confirmButton = { DialogButtons({ if (titleState.value.isNotBlank()) onSave(titleState.value.trim(), descriptionState.value.trim(), privacyState.value) }, 3)(currentComposer, 0) },
        dismissButton = { DialogButtons(onDismiss, 0)(currentComposer, 0) },
    )
}

/** Inhalte der Dialog-Knöpfe, die DialogButtons (Arten 0-3) zeichnet. */
val cancelButtonContent: @Composable RowScope.() -> Unit = { Text("Abbrechen") }
/**
 * Each content lambda has RowScope as receiver because a button lays out its content in a row.
 */
val deleteButtonContent: @Composable RowScope.() -> Unit = { Text("Löschen") }
val okButtonContent: @Composable RowScope.() -> Unit = { Text("OK") }
val saveButtonContent: @Composable RowScope.() -> Unit = { Text("Speichern") }

/**
 * Beschreibungstext mit anklickbaren Links (DescLinks.resolve/add); Zeitmarken bis zur Videolänge
 * springen im laufenden Video. onLink bekommt den DescLink.
 */
@Composable
fun DescriptionText(description: String, videoId: String, durationMs: Long, modifier: Modifier, onLink: Function1<*, *>) {
    // styles is also a remember key below, so a change in the primary colour rebuilds the
    // annotated text.
    val styles = TextLinkStyles(SpanStyle(color = MaterialTheme.colorScheme.primary))
    @Suppress("UNCHECKED_CAST")
    val cb = onLink as (DescLink) -> Unit
    // Keyed on everything the text depends on, so link scanning runs again only when one of these
    // changes.
    val text = remember(description, videoId, durationMs, styles) {
        buildAnnotatedString {
            // The whole description is appended once, and links are then attached to ranges of it.
            // The same used list goes to every add call, URLs first and then timestamps.
            append(description)
            val used = mutableListOf<IntRange>()
            // Match ranges are inclusive, so last + 1 gives the exclusive end: a URL at 10..29 is
            // linked over 10 to 30.
            for (m in PLAIN_URL.findAll(description)) {
                // Zero-length matches are skipped before any link is added.
                if (m.value.isEmpty()) continue
                add(description, used, styles, cb, m.range.first, m.range.last + 1, resolve(m.value, "", videoId))
            }
            for (m in TIMESTAMP.findAll(description)) {
                if (m.value.isEmpty()) continue
                // Each colon-separated part multiplies the running total by 60 before it is added:
                // "1:02:03" gives ((1·60)+2)·60+3 = 3723 s, that is 3,723,000 ms, and "2:30" gives
                // 150,000 ms. A part that is not a number counts as 0.
                val ms = m.value.split(':').fold(0L) { acc, s -> acc * 60 + (s.toLongOrNull() ?: 0L) } * 1000L
                // Only marks at or before the video length become seek links, so with durationMs 0
                // only "0:00" qualifies.
                if (ms <= durationMs) add(description, used, styles, cb, m.range.first, m.range.last + 1, DescLink.Seek(ms))
            }
        }
    }
    // The link annotations carry their own click handling, so Text needs no extra click setup.
    Text(text, modifier, style = MaterialTheme.typography.bodyMedium)
}

/** Kommentarzeile mit Like/Dislike und Antworten; thread zeigt die geöffneten Antworten. */
@Composable
fun CommentRow(comment: CommentUi, onLike: () -> Unit, onDislike: () -> Unit, onReplies: () -> Unit, vote: Boolean? = null, thread: ReplyThread? = null) {
    // Avatar, then a weighted column, so the text takes all the width left after the 32 dp avatar
    // and its 12 dp gap.
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        NetImage(comment.avatar, Modifier.size(32.dp).clip(CircleShape), null)
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            // Empty author or date parts are dropped before joining. A pinned comment with both
            // parts empty shows " · angeheftet", with the separator still in front.
            Text(listOf(comment.author, comment.date).filter { it.isNotEmpty() }.joinToString(" · ") + (if (comment.pinned) " · angeheftet" else ""),
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
            Text(comment.text, style = MaterialTheme.typography.bodyMedium)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // vote true fills the thumb-up icon and false fills thumb-down; null leaves both
                // outlined.
                IconButton(onClick = onLike) { Icon(if (vote == true) Icons.Filled.ThumbUp else Icons.Outlined.ThumbUp, "Mag ich", Modifier.size(18.dp)) }
                // A count of zero shows no number next to the thumb.
                if (comment.likes > 0) Text("${comment.likes}", style = MaterialTheme.typography.labelMedium)
                IconButton(onClick = onDislike) { Icon(if (vote == false) Icons.Filled.ThumbDown else Icons.Outlined.ThumbDown, "Mag ich nicht", Modifier.size(18.dp)) }
                if (comment.hearted) Text("♥", color = Color.Red)
            }
            // The replies button appears only when the comment reports at least one reply.
            if (comment.replies > 0) TextButton(onClick = onReplies) {
                // An open thread always shows the hide text. Otherwise 1 gives the singular and
                // any other count, such as 5, gives "5 Antworten".
                Text(if (thread?.open == true) "Antworten ausblenden" else if (comment.replies == 1) "1 Antwort" else "${comment.replies} Antworten")
            }
            // Replies are drawn only when a thread exists and is open. The spinner follows the
            // loaded items while more are loading.
            if (thread != null && thread.open) {
                // Replies get do-nothing callbacks and no vote or thread, so their thumbs stay
                // outlined and their buttons have no effect.
                for (reply in thread.items) CommentRow(reply, {}, {}, {})
                if (thread.loading) CircularProgressIndicator(Modifier.size(20.dp))
            }
        }
    }
}

/** Kommentarzeile über den CommentsState (Antworten öffnen lädt sie). */
@Composable
fun CommentRow(comment: CommentUi, state: CommentsState) {
    // The scope is handed to every state call and is cancelled when this row leaves the
    // composition.
    val scope = rememberCoroutineScope()
    // Vote and thread are looked up by comment id. An id with no entry yields null, which means
    // outlined thumbs and no open thread.
    CommentRow(comment, { state.toggleLike(comment.id, scope) }, { state.toggleDislike(comment.id, scope) }, { state.openReplies(comment, scope) },
        state.votes[comment.id], state.threads[comment.id])
}

/** Fuß der Kommentarliste: Fehler, Ladeanzeige oder „Mehr laden“. */
@Composable
fun CommentsFooter(state: CommentsState, onMore: () -> Unit) {
    // The box keeps its 16 dp padding even when none of the cases below applies.
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        // Cases are checked in order: an error wins over loading, and loading wins over the more
        // button. With no error, not loading and a null nextToken, nothing is drawn.
        when {
            state.error != null -> Text(state.error!!, color = MaterialTheme.colorScheme.error)
            state.loading -> CircularProgressIndicator(Modifier.size(24.dp))
            state.nextToken != null -> TextButton(onClick = onMore) { Text("Mehr Kommentare laden") }
        }
    }
}

/** Teilt den Link eines Videos (ACTION_SEND). */
fun shareVideo(context: Context, video: VideoRef) {
    // Plain text, with the video title as subject and a watch link built from the video id as
    // body.
    val send = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, video.title)
        putExtra(Intent.EXTRA_TEXT, "https://www.youtube.com/watch?v=${video.id}")
    }
    // The chooser lets the user pick the target app. FLAG_ACTIVITY_NEW_TASK allows the start from
    // a context that is not an activity.
    context.startActivity(Intent.createChooser(send, "Teilen").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Qualitätswahl fürs Abspielen; der Inhalt ist QualitySheetContent. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QualitySheet(homeCands: List<Int>, homeMaxHeight: Int, audioOnly: Boolean, pick: (Int) -> Unit, selectAudioOnly: () -> Unit, onDismiss: () -> Unit) {
    // Keyed on all six arguments, so a new callback instance or list from the caller builds a new
    // content object.
    val body = remember(homeCands, audioOnly, selectAudioOnly, onDismiss, homeMaxHeight, pick) {
        QualitySheetContent(homeCands, audioOnly, selectAudioOnly, onDismiss, homeMaxHeight, pick)
    }
    // The sheet's ColumnScope and the current composer are handed to the content, with the fixed
    // flag value 1.
    ModalBottomSheet(onDismissRequest = onDismiss) { body(this, currentComposer, 1) }
}

/**
 * „Speichern in …“: Konto-Playlists (angemeldet) zum An-/Abhaken und lokale Playlists; der Inhalt ist
 * SheetsPlaylistContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddToPlaylistSheet(video: VideoRef, onDismiss: () -> Unit) {
    // The context is kept for the toasts and the local-create handler below.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Collecting Store.data recomposes the sheet whenever the stored data changes, so the local
    // playlists stay current.
    val data by Store.data.collectAsState()
    // Signed-in status is copied once. A sign-in or sign-out while the sheet is open does not
    // change it.
    val signedIn = remember { mutableStateOf(Account.signedIn.value) }
    // null stands for account playlists not yet loaded.
    val ytLists = remember { mutableStateOf<List<YtPlaylist>?>(null) }
    val newYt = remember { mutableStateOf(false) }
    val newLocal = remember { mutableStateOf(false) }
    // Runs again only when the video id changes. It gets the signed-in state, the video and the
    // list state to fill.
    LaunchedEffect(video.id) { loadPlaylists(signedIn, video, ytLists) }
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // Unlike QualitySheet, the content object is not remembered, so a new one is built each
        // time this block recomposes, always with the latest playlists.
        with(SheetsPlaylistContent(data.playlists, signedIn, ytLists, newYt, scope, video, context, newLocal, onDismiss)) { Content() }
    }
    // Anlegen mit dem Video, Meldung, Dialog zu, Sheet zu: AccountRepoLambda22 id 7.
    @Suppress("UNCHECKED_CAST")
    if (newLocal.value) NameDialog("Neue Playlist", "", { newLocal.value = false }, AccountRepoLambda22(video, context, onDismiss, newLocal, 7) as (String) -> Unit)
    // NameDialog already drops blank names, and the dialog is closed before the request starts.
    // Success shows a toast and closes the sheet; failure shows the error message and leaves the
    // sheet open.
    if (newYt.value) NameDialog("Neue YouTube-Playlist", "", { newYt.value = false }) { name ->
        newYt.value = false
        // The launch uses the remembered scope, so the request is cancelled if the sheet leaves
        // the composition before it finishes.
        scope.launch {
            runCatching { AccountRepo.createPlaylist(name, Privacy.PRIVATE, video.id) }
                .onSuccess { Toast.makeText(context, "Zu \u201e$name\u201c hinzugefügt", Toast.LENGTH_SHORT).show(); onDismiss() }
                .onFailure { Toast.makeText(context, "Fehlgeschlagen: ${it.message}", Toast.LENGTH_SHORT).show() }
        }
    }
}

// ---------------------------------------------------------------------------------------------
// Compiled-form entries: the restart blocks of this package call the composables with a composer
// and flags from plain code; these hand on through replay.
// ---------------------------------------------------------------------------------------------

@JvmName("NetImageReplay")
fun NetImage(url: String, modifier: Modifier, contentScale: ContentScale?, composer: Composer, changed: Int) =
    replay(composer, changed) { NetImage(url, modifier, contentScale) }

@JvmName("MenuItemReplay")
fun MenuItem(changed: Int, composer: Composer, icon: ImageVector, label: String, onClick: Function0<*>) =
    replay(composer, changed) { MenuItem(icon, label) { onClick() } }

/**
 * defaults is not passed on. action is cast back to a nullable composable lambda, so null still
 * means no action.
 */
@JvmName("SectionTitleReplay")
fun SectionTitle(text: String, modifier: Modifier?, action: Any?, composer: Composer, changed: Int, defaults: Int) =
    @Suppress("UNCHECKED_CAST")
    replay(composer, changed) { SectionTitle(text, modifier, action as (@Composable () -> Unit)?) }

/**
 * Only changed reaches replay; changed1 is not used.
 */
@JvmName("EmptyStateReplay")
fun EmptyState(icon: ImageVector, title: String, subtitle: String, modifier: Modifier?, extra: Any?, composer: Composer, changed: Int, changed1: Int) =
    @Suppress("UNCHECKED_CAST")
    replay(composer, changed) { EmptyState(icon, title, subtitle, modifier, extra as (@Composable () -> Unit)?) }

/**
 * defaults is not passed on, so the composable's own default values apply.
 */
@JvmName("PlaylistRowReplay")
fun PlaylistRow(
    title: String, subtitle: String, thumb: String, count: String, onClick: () -> Unit, menu: List<*>,
    icon: ImageVector?, stripPlaylistId: String?, composer: Composer, changed: Int, defaults: Int,
) = @Suppress("UNCHECKED_CAST")
    /**
     * The list is cast to List<PlaylistMenuItem> and passed on as is.
     */
    replay(composer, changed) { PlaylistRow(title, subtitle, thumb, count, onClick, menu as List<PlaylistMenuItem>, icon, stripPlaylistId) }

/**
 * All six arguments are forwarded unchanged; defaults is not used.
 */
@JvmName("PlaylistCoverReplay")
fun PlaylistCover(thumb: String, count: String, label: String, icon: ImageVector?, modifier: Modifier, playlistId: String?, composer: Composer, changed: Int, defaults: Int) =
    replay(composer, changed) { PlaylistCover(thumb, count, label, icon, modifier, playlistId) }

/**
 * The menu stays typed as List<*> here; PlaylistHeaderView does the cast itself.
 */
@JvmName("PlaylistHeaderViewReplay")
fun PlaylistHeaderView(
    title: String, meta: String, description: String, thumbnail: String,
    onLoadAll: () -> Unit, onShuffle: () -> Unit, onMerge: () -> Unit, onPlayAll: () -> Unit, onSaveAlbum: () -> Unit,
    menu: List<*>, playlistId: String?, composer: Composer, changed: Int, defaults: Int,
) = replay(composer, changed) {
    // The arguments are forwarded in the same order as the composable's parameters.
    PlaylistHeaderView(title, meta, description, thumbnail, onLoadAll, onShuffle, onMerge, onPlayAll, onSaveAlbum, menu, playlistId)
}

/**
 * Forwards all six arguments; the dialog still remembers its fields from the first call only.
 */
@JvmName("EditPlaylistDialogReplay")
fun EditPlaylistDialog(
    heading: String, title: String, description: String, privacy: Privacy?,
    onDismiss: () -> Unit, onSave: (String, String, Privacy) -> Unit, composer: Composer, changed: Int,
) = replay(composer, changed) { EditPlaylistDialog(heading, title, description, privacy, onDismiss, onSave) }

/**
 * Forwards all four arguments, so the blank-name check in NameDialog still applies.
 */
@JvmName("NameDialogReplay")
fun NameDialog(heading: String, initial: String, onDismiss: () -> Unit, onConfirm: (String) -> Unit, composer: Composer, changed: Int) =
    replay(composer, changed) { NameDialog(heading, initial, onDismiss, onConfirm) }

/**
 * Forwards the video and onDismiss to the full sheet, including its dialogs.
 */
@JvmName("AddToPlaylistSheetReplay")
fun AddToPlaylistSheet(video: VideoRef, onDismiss: () -> Unit, composer: Composer, changed: Int) =
    replay(composer, changed) { AddToPlaylistSheet(video, onDismiss) }

/**
 * Unlike the Function0 variant above, onClick is already typed and is passed on without a wrapper.
 */
@JvmName("MenuItemCompiled")
fun MenuItem(icon: ImageVector, label: String, onClick: () -> Unit, composer: Composer, changed: Int) =
    replay(composer, changed) { MenuItem(icon, label, onClick) }

/**
 * content arrives as Any? and is cast to a composable lambda before it is forwarded.
 */
@JvmName("DesignSurfaceReplay")
fun DesignSurface(modifier: Modifier, padding: PaddingValues?, content: Any?, composer: Composer, changed: Int) =
    @Suppress("UNCHECKED_CAST")
    replay(composer, changed) { DesignSurface(modifier, padding, content as @Composable () -> Unit) }

/**
 * Forwards all four arguments; account still chooses the body text.
 */
@JvmName("ConfirmDeleteDialogReplay")
fun ConfirmDeleteDialog(title: String, account: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit, composer: Composer, changed: Int) =
    replay(composer, changed) { ConfirmDeleteDialog(title, account, onDismiss, onConfirm) }

/**
 * onSeek becomes DescriptionText's onLink, where it is cast to a DescLink callback and so receives
 * every link kind, not only seeks.
 */
@JvmName("DescriptionTextReplay")
fun DescriptionText(description: String, videoId: String, durationMs: Long, modifier: Modifier, onSeek: Function1<*, *>, composer: Composer, changed: Int) =
    replay(composer, changed) { DescriptionText(description, videoId, durationMs, modifier, onSeek) }
