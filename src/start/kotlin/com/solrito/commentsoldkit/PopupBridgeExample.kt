package com.solrito.commentsoldkit

import androidx.fragment.app.FragmentActivity
import expo.modules.kotlin.AppContext
import expo.modules.popupbridgemodule.PopupBridgeModule
import expo.modules.popupbridgemodule.PopupBridgeModuleView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Does the Expo host's part for the PopupBridge module, in a FragmentActivity under Robolectric:
 * creates the module's view, sets its "request" prop and prints the loaded URL and the events.
 */
@RunWith(RobolectricTestRunner::class)
class PopupBridgeExample {

    @Test
    fun run() {
        // setup() takes the activity to resumed before the view is created under it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val definition = PopupBridgeModule().definition()
        // The !! throws if the module declares no view.
        val viewDefinition = definition.viewDefinition!!
        // The AppContext lambda receives every event the view sends, and each one is printed.
        val view = viewDefinition.createView(activity, AppContext { name, payload -> println("Event $name: $payload") })
        activity.setContentView(view)
        // Without a url system property, a default page is requested.
        viewDefinition.setProp(view, "request", mapOf("url" to (System.getProperty("url") ?: "https://example.com/")))
        println("${definition.name} declares events ${viewDefinition.events}")
        // Robolectric fetches nothing here. The shadow only records the last URL passed to
        // loadUrl.
        println("WebView loaded " + shadowOf((view as PopupBridgeModuleView).webView).lastLoadedUrl)
    }
}
