/*
 * Runs AccountRepo, ChannelExtras, SponsorBlock, Dislikes and WatchReporter against StandIn's
 * server. Each test starts from a signed-out account and empty AppData. Writes are checked by
 * reading back through another call: rate then videoState, setSubscribed then loadSubscriptions,
 * and playlist edits then playlist and libraryPlaylists. WatchReporter reports in the background,
 * so its test polls with waitFor.
 */
package de.milatia.app.account

import de.milatia.app.StandIn
import de.milatia.app.data.AppData
import de.milatia.app.data.ChannelRef
import de.milatia.app.data.Store
import de.milatia.app.net.Net
import java.io.File
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The account functions of AccountRepo (and SponsorBlock, Dislikes, WatchReporter) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AccountStandInTest {
    /**
     * Channel used by the subscription and channel tests. Its id is the last path segment of url.
     */
    private val werkbank = ChannelRef("https://www.youtube.com/channel/UCwerkbankelektronik0001", "Werkbank Elektronik")

    @Before
    fun setUp() {
        StandIn.start()
        StandIn.signedOut()
        // Replaces the shared Store data so that sponsorCache starts empty in every test.
        Store._data.value = AppData()
    }

    /** The stand-in's sign-in page: a fresh account, its Cookie line and its cookies.txt. */
    private fun issued(key: String): String =
        StandIn.issued(key)

    /** Signs in with the first cookie of the issued line, the one form the stand-in accepts (see cookieLine). */
    private fun signIn() = assertTrue(Account.signInWithCookies(issued("cookie").substringBefore(";")))

    @Test
    fun cookieLine() = runBlocking {
        val line = issued("cookie")
        // With the cookie delimiters hidden, the whole rest of the line becomes SAPISID's value: the
        // sign-in is taken, but the hash made from it is not the one the server expects.
        assertTrue(Account.signInWithCookies(line))
        assertTrue(Account.signedIn.value)
        // The accepted line still fails on first use: loadAccountInfo throws an IOException whose
        // message carries 401.
        val rejected = runCatching { AccountRepo.loadAccountInfo() }.exceptionOrNull()
        assertTrue(rejected is IOException && rejected.message!!.contains("401"))

        // Signing in again with only the first cookie takes effect, and loadAccountInfo now
        // succeeds.
        assertTrue(Account.signInWithCookies(line.substringBefore(";")))
        AccountRepo.loadAccountInfo()
        assertEquals("Testkonto", Account.info.value?.name)
        assertEquals("@testkonto", Account.info.value?.handle)
        assertTrue(Account.info.value!!.avatar.endsWith("_176x176.png"))
        // The account info is persisted into Account.file, the temporary file that signedOut set
        // up.
        assertTrue(Account.file.readText().contains("Testkonto"))
        assertTrue(Account.visitorData.isNotEmpty())
    }

    @Test
    fun cookiesTxtIsNotTaken() {
        // The cookies.txt form is refused outright: the call returns false and no signed-in state
        // results.
        assertFalse(Account.signInWithCookies(issued("cookiesTxt")))
        assertFalse(Account.signedIn.value)
    }

    @Test
    fun homeFeedWithContinuation() = runBlocking {
        signIn()
        val (first, chips) = AccountRepo.homePage()
        assertEquals("All", chips.first().name)
        // The first page holds 7 items: 3 shorts and 4 regular videos.
        assertEquals(3, first.items.count { it.isShort })
        assertEquals(4, first.items.count { !it.isShort })
        assertEquals("klangku0002", first.items.first().video.id)
        val second = AccountRepo.more(first.continuation!!)
        assertEquals(4, second.items.size)
        // A continuation page adds only videos not already seen.
        assertTrue(second.items.none { v -> first.items.any { it.video.id == v.video.id } })
        assertTrue(second.items.all { it.video.durationSec > 0 && it.video.uploaderUrl.contains("/channel/UC") })
        val last = AccountRepo.more(second.continuation!!)
        assertEquals(1, last.items.size)
        // Paging gives three pages of 7, 4 and 1 items, and a null continuation marks the last
        // one.
        assertEquals(null, last.continuation)
    }

    @Test
    fun likeThenVideoState() = runBlocking {
        signIn()
        assertEquals(LikeStatus.NONE, AccountRepo.videoState("kuechen0001").like)
        AccountRepo.rate("kuechen0001", LikeStatus.LIKE)
        val state = AccountRepo.videoState("kuechen0001")
        assertEquals(LikeStatus.LIKE, state.like)
        // The video's channel starts out subscribed, which is why videoState reports true here
        // without any subscribe call.
        assertEquals(true, state.subscribed)
        AccountRepo.rate("kuechen0001", LikeStatus.NONE)
        // Rating NONE takes the like back.
        assertEquals(LikeStatus.NONE, AccountRepo.videoState("kuechen0001").like)
    }

    @Test
    fun subscribeAndUnsubscribe() = runBlocking {
        signIn()
        assertEquals(false, AccountRepo.videoState("werkbank001").subscribed)
        // Subscribing passes the ChannelRef along, while unsubscribing below passes only the url.
        AccountRepo.setSubscribed(werkbank.url, true, werkbank)
        assertTrue("UCwerkbankelektronik0001" in AccountRepo.subscribedIds.value)
        // three channels come on two pages
        assertEquals(3, AccountRepo.loadSubscriptions().size)
        // The subscription feed now includes the new channel's werkbank004.
        assertTrue(AccountRepo.subscriptionFeed().items.any { it.video.id == "werkbank004" })
        assertEquals(true, AccountRepo.videoState("werkbank001").subscribed)
        AccountRepo.setSubscribed(werkbank.url, false)
        assertEquals(false, AccountRepo.videoState("werkbank001").subscribed)
        // After unsubscribing, both videoState and the subscription list drop the channel.
        assertTrue(AccountRepo.loadSubscriptions().none { it.url == werkbank.url })
    }

    @Test
    fun playlistCreateAddRemoveDelete() = runBlocking {
        signIn()
        // The new playlist starts with kuechen0001. The !! fails the test if no id comes back.
        val id = AccountRepo.createPlaylist("Testliste", Privacy.PRIVATE, "kuechen0001")!!
        AccountRepo.addToPlaylist(id, "werkbank002")
        // playlists(videoId) marks the lists that contain that video.
        assertTrue(AccountRepo.playlists("werkbank002").single { it.id == id }.containsVideo)
        val (header, page) = AccountRepo.playlist(id)
        assertEquals("Testliste", header.title)
        assertEquals(Privacy.PRIVATE.api, header.privacy)
        assertTrue(header.owned)
        // The order is insertion order: the first video, then the added one.
        assertEquals(listOf("kuechen0001", "werkbank002"), page.items.map { it.video.id })
        // removeFromPlaylist takes the page item, not a bare video id.
        AccountRepo.removeFromPlaylist(id, page.items.first())
        assertEquals(listOf("werkbank002"), AccountRepo.playlistVideos(id).items.map { it.video.id })
        // One video remains after the removal, and its count is shown as the string "1 video".
        assertEquals("1 video", AccountRepo.libraryPlaylists().single { it.id == id }.count)
        AccountRepo.deletePlaylist(id)
        assertTrue(AccountRepo.libraryPlaylists().none { it.id == id })
        // a catalogue playlist is not the account's
        assertTrue(runCatching { AccountRepo.addToPlaylist("PLstandinBrotBacken000001", "werkbank002") }.exceptionOrNull() is IOException)
    }

    @Test
    fun channelExtras() = runBlocking {
        // A lowercase query finds the channel together with its handle. A query with no matching
        // channel gives null.
        val top = ChannelExtras.bestChannel("werkbank elektronik")!!
        assertEquals(werkbank.url, top.channel.url)
        assertEquals("@werkbank-elektronik", top.handle)
        assertEquals(null, ChannelExtras.bestChannel("regen"))
        // the "Popular" chip: most viewed first
        assertEquals("werkbank001", ChannelExtras.popular(werkbank.url)!!.items.first().video.id)
    }

    @Test
    fun sponsorSegments() = runBlocking {
        val segs = SponsorBlock.segments("werkbank001")
        assertEquals(listOf("sponsor", "selfpromo"), segs.map { it.category })
        // The first segment starts at 110.0 s, compared within 0.001.
        assertEquals(110.0, segs.first().start, 0.001)
        // the cache keeps every category, the answer only the chosen ones
        assertEquals(4, Store.data.value.sponsorCache["werkbank001"]!!.size)
        // A video without segments gives an empty list but still gets a cache entry.
        assertTrue(SponsorBlock.segments("kuechen0003").isEmpty())
        assertNotNull(Store.data.value.sponsorCache["kuechen0003"])
    }

    @Test
    fun votes() = runBlocking {
        val v = Dislikes.votes("kuechen0001")!!
        assertEquals(820L, v.likes)
        assertEquals(41L, v.dislikes)
        // After votes, cached returns an equal value.
        assertEquals(v, Dislikes.cached("kuechen0001"))
    }

    @Test
    fun watchHistoryReport() = runBlocking {
        signIn()
        // Starts at position 0.0. The report happens off this thread, so the checks below poll.
        WatchReporter.start("radwege0001", 0.0)
        waitFor { WatchReporter.session?.videoId == "radwege0001" && AccountRepo.history().items.firstOrNull()?.video?.id == "radwege0001" }
        // 665 of 1330 seconds watched shows as 50 percent in the history.
        WatchReporter.progress("radwege0001", 665.0, 1330.0, false)
        waitFor { AccountRepo.history().items.first().watchedPercent == 50 }
    }

    /**
     * Polls ok every 50 ms for up to 5 seconds, then fails with "timed out". Thread.sleep blocks
     * the runBlocking thread, so whatever ok waits for must progress on other threads.
     */
    private suspend fun waitFor(ok: suspend () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (!ok()) {
            assertTrue("timed out", System.currentTimeMillis() < until)
            Thread.sleep(50)
        }
    }
}
