package com.solrito.commentsoldkit.modules.livesale.views.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * The live sale screen, as far as it is written: while it is open, it counts the seconds watched.
 */
class LiveSaleActivity : ComponentActivity() {

    /**
     * Keeps its last count after the activity is destroyed.
     */
    var watchDuration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Emits 0 when the first second has passed, 1 after the second, and so on.
        val timer = flow {
            var second = 0
            while (true) {
                // delay suspends rather than blocking, and cancelling the scope ends the loop
                // here.
                delay(1000)
                emit(second++)
            }
        }
        // lifecycleScope cancels the timer on destroy, so nothing is counted after that.
        lifecycleScope.launch { collectTimer(timer, this@LiveSaleActivity) }
    }
}
