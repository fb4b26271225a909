/*
 * Holds the comment list of one video as Compose state and fills it from YouTube through the
 * NewPipe extractor. loadFirst fetches the first page together with the comment count and the
 * disabled flag, and loadMore then follows the stored page cursor. loadReplies pages through one
 * reply thread, which must already be registered in threads under the parent's id. Each loader
 * runs its network call on the IO dispatcher and returns early while a load is running. toUi turns
 * every extracted item into a CommentUi, flattening HTML to plain text and giving the date in
 * German.
 */
package de.milatia.app.ui.components

import android.text.Html

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import de.milatia.app.data.YouTubeRepo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.schabi.newpipe.extractor.Page
import org.schabi.newpipe.extractor.ServiceList
import org.schabi.newpipe.extractor.comments.CommentsInfo
import org.schabi.newpipe.extractor.comments.CommentsInfoItem
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeCommentsLinkHandlerFactory

class CommentsState(val videoId: String) {
    /**
     * A plain field, not Compose state, set only after a successful first load, so a failed
     * loadFirst can be called again.
     */
    var loaded = false
    var loading by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)
    var disabled by mutableStateOf(false)
    /**
     * -1 means the count is not known yet; loadFirst replaces it with the extractor's count.
     */
    var total by mutableStateOf(-1)
    val items = mutableStateListOf<CommentUi>()
    /**
     * Cursor for the next top-level page; null means no more pages, and loadMore then returns at
     * once.
     */
    var next by mutableStateOf<Page?>(null)
    val threads = mutableStateMapOf<String, ReplyThread>()
    /** Eigene Bewertung je Kommentar-id: true Like, false Dislike. */
    val votes = mutableStateMapOf<String, Boolean>()

    // Names the screens use.
    val comments: List<CommentUi> get() = items
    val nextToken: Page? get() = next
    fun loadMore(scope: CoroutineScope) { scope.launch { loadMore() } }
    fun toggleLike(id: String, scope: CoroutineScope) { if (votes[id] == true) votes.remove(id) else votes[id] = true }
    fun toggleDislike(id: String, scope: CoroutineScope) { if (votes[id] == false) votes.remove(id) else votes[id] = false }
    fun openReplies(ui: CommentUi, scope: CoroutineScope) { scope.launch { commentRowToggle(this@CommentsState, ui) } }

    suspend fun loadFirst() {
        if (loaded || loading) return
        loading = true
        try {
            val url = "https://www.youtube.com/watch?v=$videoId"
            val info = withContext(Dispatchers.IO) { CommentsInfo.getInfo(ServiceList.YouTube, url) }
            disabled = info.isCommentsDisabled
            total = info.commentsCount
            items += info.relatedItems.map(::toUi)
            next = if (info.hasNextPage()) info.nextPage else null
            loaded = true
        } catch (e: Exception) {
            error = e.message ?: "Kommentare konnten nicht geladen werden"
        } finally {
            loading = false
        }
    }

    suspend fun loadMore() {
        val cursor = next ?: return
        if (loading) return
        loading = true
        try {
            val page = withContext(Dispatchers.IO) {
                val ext = ServiceList.YouTube.getCommentsExtractor(
                    YoutubeCommentsLinkHandlerFactory.getInstance().fromUrl("https://www.youtube.com/watch?v=$videoId")
                )
                ext.getPage(cursor)
            }
            items += page.items.map(::toUi)
            next = if (Page.isValid(page.nextPage)) page.nextPage else null
        } catch (e: Exception) {
            // A failed follow-up page drops the cursor, so paging stops and no error text is set.
            next = null
        } finally {
            loading = false
        }
    }

    suspend fun loadReplies(parent: CommentUi) {
        // Only threads that were put into the map beforehand load; for any other parent the call
        // does nothing.
        val thread = threads[parent.id] ?: return
        // The first call starts from the parent's own replies page, and later calls continue from
        // the thread's cursor.
        val page0 = if (!thread.loaded) parent.repliesPage else thread.next
        if (page0 == null || thread.loading) return
        thread.loading = true
        try {
            val page = withContext(Dispatchers.IO) {
                val ext = ServiceList.YouTube.getCommentsExtractor(
                    YoutubeCommentsLinkHandlerFactory.getInstance().fromUrl("https://www.youtube.com/watch?v=$videoId")
                )
                ext.getPage(page0)
            }
            thread.items += page.items.map(::toUi)
            thread.next = if (Page.isValid(page.nextPage)) page.nextPage else null
            thread.loaded = true
        } catch (e: Exception) {
            // Marking the thread loaded with no cursor makes page0 null, so later calls return
            // without fetching.
            thread.next = null; thread.loaded = true
        } finally {
            thread.loading = false
        }
    }

    companion object {
        @JvmStatic
        fun toUi(comment: CommentsInfoItem): CommentUi {
            val text = comment.commentText?.content ?: ""
            // Plain newlines become <br> so that Html.fromHtml, which collapses raw whitespace,
            // keeps the line breaks.
            val html = if (text.contains("<br", true)) text else text.replace("\n", "<br>")
            val plain = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim()
            val raw = (comment.textualUploadDate ?: "").trim()
            val edited = raw.contains("(edited)", true) || raw.contains("(bearbeitet)", true)
            // The edited marker is removed before parsing, so "2 days ago (edited)" is read as "2
            // days ago".
            val core = raw.replace(Regex("\\((edited|bearbeitet)\\)"), "").trim()
            // YouTube-Relativdatum wie "2 years ago" → deutsche Angabe wie "vor 2 Jahren"
            val relativeMatch = Regex("^(\\d+|a|an)\\s+(second|minute|hour|day|week|month|year)s?\\s+ago$").find(core)
            val formatted = if (relativeMatch != null) {
                // "a"/"an" yield 1, so "a year ago" gives "vor 1 Jahr" and "3 weeks ago" gives
                // "vor 3 Wochen"; dative plurals fit after "vor", and unmatched dates go to
                // YouTubeRepo.date.
                val qty = relativeMatch.groupValues[1].toIntOrNull() ?: 1
                val unit = relativeMatch.groupValues[2].lowercase()
                val (sg, pl) = when (unit) {
                    "second" -> "Sekunde" to "Sekunden"
                    "minute" -> "Minute" to "Minuten"
                    "hour" -> "Stunde" to "Stunden"
                    "day" -> "Tag" to "Tagen"
                    "week" -> "Woche" to "Wochen"
                    "month" -> "Monat" to "Monaten"
                    else -> "Jahr" to "Jahren"
                }
                "vor $qty ${if (qty == 1) sg else pl}"
            } else YouTubeRepo.date(core)
            val finalDate = if (edited) "$formatted (bearbeitet)" else formatted
            return CommentUi(
                id = comment.commentId ?: (comment.uploaderName + comment.textualUploadDate + comment.likeCount),
                author = comment.uploaderName.orEmpty(),
                avatar = YouTubeRepo.pickImage(comment.uploaderAvatars, true),
                text = plain,
                likes = comment.likeCount,
                date = finalDate,
                replies = comment.replyCount,
                pinned = comment.isPinned,
                hearted = comment.isHeartedByUploader,
                repliesPage = comment.replies
            )
        }
    }
}
