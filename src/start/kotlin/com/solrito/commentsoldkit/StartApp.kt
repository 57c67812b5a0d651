package com.solrito.commentsoldkit

import android.os.Looper
import android.widget.TextView
import com.solrito.commentsoldkit.modules.landing.LandingActivity
import com.solrito.commentsoldkit.services.data.DataStorage
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiStandIn

/**
 * The app's start: its launcher activity under Robolectric (the Android host here), against the
 * API stand-in, printing what the screen shows. System properties: api=off leaves the stand-in
 * down, appConfig=FILE serves another app config, stored=KEY=VALUE,... stores values first.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val dataStorage = DataStorage(RuntimeEnvironment.getApplication())
        // Each pair splits at its first '=', so "jwt=a=b" stores "a=b" under jwt. A pair without
        // '=' uses the whole text as both key and value.
        System.getProperty("stored")?.split(',')?.forEach { dataStorage.setString(it.substringBefore('='), it.substringAfter('=')) }
        // With api=off no ApiStandIn starts, so the requests fail to connect.
        val api = if (System.getProperty("api") == "off") null
        else ApiStandIn(File(System.getProperty("appConfig") ?: "stubs/api/app_config.json")).start()
        // The finally stops the server even when launching throws.
        try {
            println("Landing screen shows: " + launchLanding())
            // Prints everything DataStorage wrote during the start.
            println("Stored: " + RuntimeEnvironment.getApplication().getSharedPreferences("commentsoldkit", 0).all)
        } finally {
            api?.stop()
        }
    }
}

/**
 * Launches LandingActivity and answers the text it shows once it is past loading (or after 10 s).
 */
fun launchLanding(): String {
    val activity = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
    val message = activity.findViewById<TextView>(R.id.message)
    // Done once the text leaves the loading message. After 10 s, whatever is shown is returned.
    idleUntil(10_000) { message.text != activity.getString(R.string.landing_loading) }
    return message.text.toString()
}

/**
 * Runs the main looper until done answers true or the time runs out: API answers arrive on other threads.
 */
fun idleUntil(timeoutMillis: Long, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMillis
    // done is checked first, so a screen that is already past loading returns without idling.
    while (!done() && System.currentTimeMillis() < deadline) {
        // Gives the API answers time to arrive before the main looper runs its queued work.
        Thread.sleep(20)
        // Robolectric's paused main looper runs posted work only when idled.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
