// Stand-in for Braintree's popup-bridge client, which the registry doesn't serve, written from the
// module's one call: it gives the page a window.popupBridge through which a popup URL opens in the
// browser, and names the URL prefix that brings the browser back to the app.
package com.braintreepayments.api

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity

class PopupBridgeClient(private val activity: FragmentActivity, webView: WebView, private val returnUrlScheme: String) {

  init {
    webView.addJavascriptInterface(this, "popupBridge")
  }

  @JavascriptInterface
  fun getReturnUrlPrefix() = "$returnUrlScheme://popupbridgev1/"

  @JavascriptInterface
  fun open(url: String) {
    // Braintree's client also reports the browser's return to the page through window.popupBridge;
    // this stub never does.
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
  }
}
