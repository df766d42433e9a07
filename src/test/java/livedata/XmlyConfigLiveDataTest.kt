/*
 * Checks that fetchConfig posts the promo entity with a state set by the channel. The channel
 * comes from the app.channel setting or from the installed package's zip comment. The server must
 * receive the expected path and headers, and an entity is posted even when the request fails.
 */
package livedata

import api.PromoConfServer
import data.XmlyConfigEntity
import java.io.File
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.zm.king.onMain

@RunWith(RobolectricTestRunner::class)
class XmlyConfigLiveDataTest {

    /**
     * Port 0 lets the system pick a free port, which port() then reports.
     */
    private val server = PromoConfServer(0)
    private val promo = XmlyConfigEntity(1, XmlyConfigLiveData.promoText, XmlyConfigLiveData.promoUrl)

    @After
    fun stop() {
        server.stop()
        // Clearing the channel keeps one test's setting out of the next.
        System.clearProperty("app.channel")
    }

    /** Fetches against [port] and waits for the posted entity. */
    private fun fetch(port: Int): XmlyConfigEntity {
        System.setProperty("api.base.url", "http://localhost:$port")
        // The value is cleared on the main thread so that the loop below waits for a fresh post.
        onMain { XmlyConfigLiveData.value = null }
        XmlyConfigLiveData.fetchConfig()
        // Polls for up to 10 s; the value!! below throws if nothing arrived by then.
        val end = System.currentTimeMillis() + 10_000
        while (XmlyConfigLiveData.value == null && System.currentTimeMillis() < end) Thread.sleep(20)
        return XmlyConfigLiveData.value!!
    }

    @Test
    fun channelDecidesTheStateAndTheServerGetsPathAndHeaders() {
        System.setProperty("app.channel", "wl00501")
        assertEquals(promo, fetch(server.port()))
        assertEquals(
            "/album/xmly_promote/conf app-id=257 Content-Type=application/x-www-form-urlencoded",
            server.received.single()
        )

        System.setProperty("app.channel", "wl00999")
        // An unlisted channel gives state 0 with the same text and url.
        assertEquals(promo.copy(state = 0), fetch(server.port()))

        val apk = File.createTempFile("channel", ".apk")
        ZipOutputStream(apk.outputStream()).use { it.setComment("wl00501") }
        // app.channel is still "wl00999" here, yet a package whose zip comment is "wl00501" gives
        // state 1.
        RuntimeEnvironment.getApplication().applicationInfo.sourceDir = apk.path
        assertEquals(promo, fetch(server.port()))
    }

    @Test
    fun errorPathStillPosts() {
        // With the server stopped, the request fails, yet the wl00501 entity is still posted.
        server.stop()
        System.setProperty("app.channel", "wl00501")
        assertEquals(promo, fetch(server.port()))
    }
}
