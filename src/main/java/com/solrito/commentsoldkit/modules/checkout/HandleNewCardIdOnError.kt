/*
 * Error reducer: clears isLoading and wraps the throwable's localized message, which can be null,
 * in a new error Event.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.utils.Event

internal class HandleNewCardIdOnError(private val t: Throwable) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, errorMessage = Event(t.localizedMessage))
    }
}
