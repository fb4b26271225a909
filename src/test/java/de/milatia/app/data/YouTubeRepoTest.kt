/*
 * Runs YouTubeRepo's search, suggestions, stream info, channel paging and URL refresh through the
 * NewPipe extractor. The extractor's requests go through NetDownloader to StandIn's server. A
 * thumbnail is also loaded through the app's image loader. Each test checks exact ids, order and
 * the point where paging ends.
 */
package de.milatia.app.data

import org.robolectric.RuntimeEnvironment
import coil3.SingletonImageLoader
import coil3.annotation.DelicateCoilApi
import coil3.decode.BitmapFactoryDecoder
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import de.milatia.app.StandIn
import de.milatia.app.net.NetDownloader
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.schabi.newpipe.extractor.NewPipe
import org.schabi.newpipe.extractor.localization.ContentCountry
import org.schabi.newpipe.extractor.localization.Localization

/** YouTubeRepo through the extractor stand-in, NetDownloader and the stand-in server on loopback. */
@OptIn(DelicateCoilApi::class)
@RunWith(RobolectricTestRunner::class)
class YouTubeRepoTest {
    @Before
    fun setUp() {
        StandIn.start()
        // StandIn.start() runs first so that Net.STAND_IN is set before the extractor sends
        // anything. The extractor is initialised again for every test with German localization and
        // country.
        NewPipe.init(NetDownloader(), Localization("de", "DE"), ContentCountry("DE"))
    }

    /**
     * Casts every item to ListItem.Video, so a non-video item throws ClassCastException.
     */
    private fun ids(r: PageResult) = r.items.map { (it as ListItem.Video).video.id }

    @Test
    fun searchOffersSuggestionAndSecondPage() = runBlocking {
        val miss = YouTubeRepo.search("anleitunk")
        assertTrue(miss.items.isEmpty())
        // The misspelled query gives no items but a suggestion, and that suggestion is searched
        // next.
        assertEquals("anleitung", miss.suggestion)

        val first = YouTubeRepo.search(miss.suggestion!!)
        assertEquals(3, first.items.size)
        assertNull(first.suggestion)
        val second = YouTubeRepo.searchMore("anleitung", first.nextPage!!)
        assertEquals(3, second.items.size)
        // Two pages of 3 results each, and a null nextPage ends the search.
        assertNull(second.nextPage)
        assertTrue((ids(first) + ids(second)).containsAll(listOf("kuechen0001", "radwege0002", "werkbank004")))
    }

    @Test
    fun suggestions() = runBlocking {
        assertEquals(
            listOf("wetterstation mit mikrocontroller bauen – teil 1", "wetterstation mit mikrocontroller bauen – teil 2", "wetterstation"),
            YouTubeRepo.suggestions("wetter"),
        )
        // A whitespace-only query gives an empty list.
        assertTrue(YouTubeRepo.suggestions(" ").isEmpty())
    }

    @Test
    fun streamInfoToVideoRef() = runBlocking {
        val ref = YouTubeRepo.refFromInfo(YouTubeRepo.streamInfo("kuechen0001"))
        assertEquals("Sauerteigbrot ohne Kneten – Schritt für Schritt", ref.title)
        assertEquals("Küchenwerkstatt Nord", ref.uploader)
        assertEquals("https://www.youtube.com/channel/UCkuechenwerkstatt000001", ref.uploaderUrl)
        assertTrue(ref.thumbnail.contains("/standin/img/kuechen0001_"))
        // The duration is in seconds.
        assertEquals(872L, ref.durationSec)
        assertEquals("3 days ago", ref.uploadDate)
        // klangku0001 maps to a live ref.
        assertTrue(YouTubeRepo.refFromInfo(YouTubeRepo.streamInfo("klangku0001")).isLive)
    }

    @Test
    fun channelPaging() = runBlocking {
        val page = YouTubeRepo.channel("https://www.youtube.com/channel/UCwerkbankelektronik0001")
        assertEquals("Werkbank Elektronik", page.channel.name)
        assertTrue(page.channel.avatar.isNotEmpty() && page.banner.isNotEmpty())
        assertEquals(listOf("werkbank004", "werkbank002", "werkbank001"), ids(page.videos))
        // channelMore needs the tab from the first page plus that page's nextPage token. The last
        // page holds only werkbank003.
        val more = YouTubeRepo.channelMore(page.tab!!, page.videos.nextPage!!)
        assertEquals(listOf("werkbank003"), ids(more))
        assertNull(more.nextPage)
    }

    @Test
    fun refreshUrlFromCacheKeyGivesThatItagsStream() {
        // Uses the blocking variant because this test does not run inside runBlocking.
        val info = YouTubeRepo.streamInfoBlocking("kuechen0001")
        val itag = info.audioStreams.first().itag
        // The cache key is built from the video id and the itag of the first audio stream.
        val url = YouTubeRepo.refreshUrl(RuntimeEnvironment.getApplication(), "kuechen0001", "kuechen0001_${itag}_17")
        // The itag must sit between ? or & and a following &, so a longer itag starting with the
        // same digits does not match.
        assertNotNull(Regex("[?&]itag=$itag&").find(url))
        assertTrue(url.contains("id=kuechen0001"))
    }

    /** Thumbnails: the app's image loader (App) fetches through Net.client, so the stand-in serves them. */
    @Test
    fun thumbnailLoadsThroughTheAppsImageLoader() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val url = YouTubeRepo.refFromInfo(YouTubeRepo.streamInfoBlocking("kuechen0001")).thumbnail
        // The loader is process-wide: an earlier test class may have made it without the app.
        SingletonImageLoader.reset()
        // Fetched anew (no cache from an earlier run); decoded by BitmapFactory (Robolectric's shadow), not the
        // device's ImageDecoder, which Robolectric lacks here.
        val request = ImageRequest.Builder(app).data(url).diskCachePolicy(CachePolicy.DISABLED).memoryCachePolicy(CachePolicy.DISABLED)
            .decoderFactory(BitmapFactoryDecoder.Factory()).build()
        // execute suspends until the request ends and returns either a SuccessResult or an
        // ErrorResult.
        val result = SingletonImageLoader.get(app).execute(request)
        // The result's string serves as the failure message, so an ErrorResult's details appear
        // when the test fails.
        assertTrue(result.toString(), result is SuccessResult)
    }
}
