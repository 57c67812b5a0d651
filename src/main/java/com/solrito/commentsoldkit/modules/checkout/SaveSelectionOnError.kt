/*
 * Turns loading off and puts the throwable's localized message, which may be null, into a new
 * error Event.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.utils.Event

internal class SaveSelectionOnError(private val t: Throwable) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, errorMessage = Event(t.localizedMessage))
    }
}
