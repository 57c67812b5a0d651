/*
 * Registers a native view whose "request" prop loads a URL into its WebView and which can send
 * onMessage and onLoadError events.
 */
package expo.modules.popupbridgemodule

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.views.decorators.UseCSSProps

class PopupBridgeModule : Module() {
  override fun definition() = ModuleDefinition {
    Name("PopupBridgeModule")

    View(PopupBridgeModuleView::class) {
      UseCSSProps()
      Events("onMessage", "onLoadError")
      Prop("request") { view: PopupBridgeModuleView, request: Map<String, Any> ->
        val url = request["url"] as? String
        if (url != null) {
          view.webView.loadUrl(url)
        }
      }
    }
  }
}
