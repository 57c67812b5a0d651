/*
 * Tests PopupBridgeModule's view as the Expo host would drive it. Each test creates a fresh view
 * in a FragmentActivity, with an AppContext that records each event name and payload in events.
 * The tests set the request prop and call the WebView client's error callbacks directly through
 * the Robolectric shadow. They also post a page message through the NativeAndroid interface and
 * attach a popup bridge. Then they check the loaded URL, the recorded events or the registered
 * interface.
 */
package expo.modules.popupbridgemodule

import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.fragment.app.FragmentActivity
import com.braintreepayments.api.PopupBridgeClient
import expo.modules.kotlin.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PopupBridgeModuleTest {

    private val events = mutableListOf<Pair<String, Map<String, Any>>>()
    /**
     * The view definition is what the host uses to create the view and set its props.
     */
    private val viewDefinition = PopupBridgeModule().definition().viewDefinition!!
    private lateinit var view: PopupBridgeModuleView

    @Before
    fun createView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        view = viewDefinition.createView(activity, AppContext { name, payload -> events += name to payload }) as PopupBridgeModuleView
    }

    /**
     * A GET for the checkout URL; mainFrame decides whether it counts as a main frame load.
     */
    private fun request(mainFrame: Boolean) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse("https://shop.example/checkout")
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = mapOf("Accept" to "text/html")
    }

    @Test
    fun requestLoadsItsUrl() {
        // A request map without a url loads nothing, so lastLoadedUrl stays null.
        viewDefinition.setProp(view, "request", mapOf("title" to "no url"))
        assertNull(shadowOf(view.webView).lastLoadedUrl)
        viewDefinition.setProp(view, "request", mapOf("url" to "https://shop.example/checkout"))
        assertEquals("https://shop.example/checkout", shadowOf(view.webView).lastLoadedUrl)
    }

    @Test
    fun httpErrorsFrom400ReachTheHostAsOnMessage() {
        val client = shadowOf(view.webView).webViewClient
        // Status 200 sends no event; 400 sends a single onMessage whose data text carries the
        // code.
        client.onReceivedHttpError(view.webView, request(true), WebResourceResponse("text/html", "UTF-8", 200, "OK", null, null))
        assertEquals(0, events.size)
        client.onReceivedHttpError(view.webView, request(true), WebResourceResponse("text/html", "UTF-8", 400, "Bad Request", null, null))
        assertEquals("onMessage", events.single().first)
        assertTrue((events.single().second["data"] as String).contains("\"code\": 400"))
    }

    @Test
    fun mainFrameLoadErrorsReachTheHostAsOnLoadError() {
        val error = object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        val client = shadowOf(view.webView).webViewClient
        // An error outside the main frame sends nothing; the main frame one arrives as onLoadError
        // with code, description and URL.
        client.onReceivedError(view.webView, request(false), error)
        assertEquals(0, events.size)
        client.onReceivedError(view.webView, request(true), error)
        val payload = mapOf("code" to ERROR_HOST_LOOKUP, "description" to "net::ERR_NAME_NOT_RESOLVED", "url" to "https://shop.example/checkout")
        assertEquals(listOf("onLoadError" to payload), events)
    }

    @Test
    fun pageMessagesThroughNativeAndroidReachTheHost() {
        (shadowOf(view.webView).getJavascriptInterface("NativeAndroid") as WebViewInterface).postMessage("""{"type": "close"}""")
        assertEquals(listOf("onMessage" to mapOf("data" to """{"type": "close"}""")), events)
    }

    @Test
    fun createPopupBridgeAttachesTheBridgeToTheWebView() {
        // Afterwards the page reaches a PopupBridgeClient as window.popupBridge.
        view.createPopupBridge("shopapp")
        assertTrue(shadowOf(view.webView).getJavascriptInterface("popupBridge") is PopupBridgeClient)
    }

    private companion object {
        /**
         * Equal to WebViewClient.ERROR_HOST_LOOKUP.
         */
        const val ERROR_HOST_LOOKUP = -2
    }
}
