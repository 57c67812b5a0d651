/*
 * Collects every emitted timer value into the activity's watch duration through
 * WatchDurationCollector.
 */
package com.solrito.commentsoldkit.modules.livesale.views.activities

import kotlinx.coroutines.flow.Flow

suspend fun collectTimer(timer: Flow<Int>, liveSaleActivity: LiveSaleActivity) {
    timer.collect(WatchDurationCollector(liveSaleActivity))
}
