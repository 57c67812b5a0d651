/*
 * Hosts a full-size WebView inside an Expo view, with JavaScript, DOM storage and, where the
 * feature is supported, Payment Request turned on. Its WebViewClient keeps each non-null
 * navigation in the same WebView, reports HTTP responses of status 400 or higher as a JSON string
 * through onMessage, and reports main-frame load failures through onLoadError. createPopupBridge
 * attaches a PopupBridgeClient to the WebView only when the view's context leads to a
 * FragmentActivity.
 */
package expo.modules.popupbridgemodule

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.braintreepayments.api.PopupBridgeClient
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.viewevent.EventDispatcher
import expo.modules.kotlin.views.ExpoView
import java.net.URLEncoder

class PopupBridgeModuleView(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
  val onMessage by EventDispatcher()
  val onLoadError by EventDispatcher()

  /**
   * Holds the client so it stays referenced for as long as the view exists.
   */
  private var popupBridgeClient: PopupBridgeClient? = null

  internal val webView = WebView(context).apply {
    layoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.MATCH_PARENT
    )
    settings.apply {
      allowContentAccess = true
      javaScriptEnabled = true
      domStorageEnabled = true
      // With this off, window.open and target links load in this same WebView rather than in a new
      // window.
      setSupportMultipleWindows(false)
      // Keeps page text size independent of the system font scale.
      textZoom = 100
    }

    if (WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)) {
      WebSettingsCompat.setPaymentRequestEnabled(settings, true)
    }

    webViewClient = object : WebViewClient() {
      // Returning true after loadUrl makes this WebView load every non-null URL itself.
      override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        return if (url != null) {
          view.loadUrl(url)
          true
        } else {
          false
        }
      }

      override fun onReceivedHttpError(view: WebView, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        errorResponse?.let { response ->
          if (response.statusCode >= 400) {
            val url = request?.url
            val headers = request?.requestHeaders
            // A null request puts "null" into url and headers. The header map's text is
            // URL-encoded so that its characters cannot break the JSON string.
            val responseJson = """
                  {
                    "type": "error",
                    "description": "Request Failed",
                    "code": ${response.statusCode},
                    "url": "$url",
                    "headers": "${URLEncoder.encode(headers.toString(), "UTF-8")}"
                  }
                """
            onMessage(mapOf("data" to responseJson))
          }
        }
      }

      override fun onReceivedError(view: WebView, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Failures of subresources are ignored. A missing error code falls back to -1.
        if (request?.isForMainFrame == true) {
          onLoadError(mapOf(
            "code" to (error?.errorCode ?: -1),
            "description" to (error?.description?.toString() ?: "An unknown error occurred"),
            "url" to (request.url?.toString() ?: "")
          ))
        }
      }
    }

    webChromeClient = object : WebChromeClient() {}

    // Page scripts reach the interface as window.NativeAndroid.
    addJavascriptInterface(WebViewInterface(this@PopupBridgeModuleView), "NativeAndroid")
  }

  init {
    webView.setBackgroundColor(Color.WHITE)
    addView(webView)
  }

  fun createPopupBridge(scheme: String) {
    getActivity(context)?.let { activity ->
      popupBridgeClient = PopupBridgeClient(activity, webView, scheme)
    }
  }

  /**
   * Unwraps ContextWrapper layers through baseContext and returns null when the chain ends without
   * a FragmentActivity.
   */
  private fun getActivity(context: Context): FragmentActivity? {
    var ctx = context
    while (ctx is ContextWrapper) {
      if (ctx is FragmentActivity) return ctx
      ctx = ctx.baseContext
    }
    return null
  }
}
