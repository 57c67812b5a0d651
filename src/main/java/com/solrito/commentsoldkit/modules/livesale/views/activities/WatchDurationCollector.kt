/*
 * Stores each emitted timer value plus one as the activity's watchDuration, so 0 becomes 1.
 */
package com.solrito.commentsoldkit.modules.livesale.views.activities

import kotlinx.coroutines.flow.FlowCollector

class WatchDurationCollector(private val liveSaleActivity: LiveSaleActivity): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        liveSaleActivity.watchDuration = (value + 1)
    }
}
