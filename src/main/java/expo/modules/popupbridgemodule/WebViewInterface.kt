package expo.modules.popupbridgemodule

import android.webkit.JavascriptInterface

/**
 * What the page reaches as window.NativeAndroid: its messages go to the host as onMessage events.
 */
class WebViewInterface(private val view: PopupBridgeModuleView) {
  /**
   * The WebView calls this on a background thread, not the main thread.
   */
  @JavascriptInterface
  fun postMessage(message: String) {
    view.onMessage(mapOf("data" to message))
  }
}
