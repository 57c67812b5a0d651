/*
 * Stops loading and shows the message of the given CSStatus as the error Event; no other field of
 * that status is read.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.entities.CSStatus
import com.solrito.commentsoldkit.utils.Event

internal class SaveSelectionOnSuccessStatus(private val status: CSStatus) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, errorMessage = Event(status.message))
    }
}
