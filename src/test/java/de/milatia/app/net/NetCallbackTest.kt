package de.milatia.app.net

import android.net.ConnectivityManager
import de.milatia.app.StandIn
import de.milatia.app.data.Store
import de.milatia.app.data.onNetworkChanged
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetwork
import org.schabi.newpipe.extractor.downloader.Request

/** Extractor traffic is counted by NetDownloader and reaches the statistics when a network becomes available. */
@RunWith(RobolectricTestRunner::class)
class NetCallbackTest {
    @Test
    fun availableNetworkFlushesCountedTraffic() {
        StandIn.start()
        val body = NetDownloader().execute(
            Request("GET", "https://www.youtube.com/standin/suggestions?q=brot", mapOf(), null),
        ).responseBody()
        val before = Store.data.value.stats
        // Without this listener, onAvailable would have nothing to hand the counted bytes to. The
        // list is locked while it is changed.
        synchronized(Net.listeners) { Net.listeners.add(::onNetworkChanged) }

        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        NetCallback(cm).onAvailable(ShadowNetwork.newInstance(1))

        val after = Store.data.value.stats
        // Both totals are summed, so the check holds whichever network type the bytes are credited
        // to.
        assertEquals(body.length.toLong(), after.mobileBytes + after.wifiBytes - before.mobileBytes - before.wifiBytes)
        assertEquals(0L, Store.pendingMobile.get() + Store.pendingWifi.get())
    }
}
