/*
 * Checks that LiveSaleActivity counts whole seconds while open and stops once destroyed.
 * Robolectric's main looper clock is advanced by set amounts.
 */
package com.solrito.commentsoldkit.modules.livesale

import android.os.Looper
import android.os.SystemClock
import com.solrito.commentsoldkit.modules.livesale.views.activities.LiveSaleActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveSaleActivityTest {

    @Test
    fun countsTheWholeSecondsWatchedWhileOpen() {
        val openedAt = SystemClock.uptimeMillis()
        val controller = Robolectric.buildActivity(LiveSaleActivity::class.java).setup()
        val looper = shadowOf(Looper.getMainLooper())
        // setup() itself lets some time pass: advance to a time counted from the opening.
        val advanceTo = { millis: Long -> looper.idleFor(Duration.ofMillis(openedAt + millis - SystemClock.uptimeMillis())) }

        // At 999 ms the first second has not passed, so the count is 0; at 3000 ms it is 3.
        advanceTo(999)
        assertEquals(0, controller.get().watchDuration)
        advanceTo(3000)
        assertEquals(3, controller.get().watchDuration)

        controller.pause().stop().destroy()
        // Five more seconds after destroy leave the count at 3, since lifecycleScope has cancelled
        // the timer.
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(3, controller.get().watchDuration)
    }
}
