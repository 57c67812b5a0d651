/*
 * Maps an exception to a new state in which isLoading is false and the error Event holds the
 * exception's localized message.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.utils.Event

internal class AddPaymentMethodOnError(private val e: Exception) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, errorMessage = Event(e.localizedMessage))
    }
}
