/*
 * Stops loading and wraps the exception's localized message, which may be null, in a new error
 * Event.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.utils.Event

internal class AddPaymentMethodFailed(private val ex: Exception) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, errorMessage = Event(ex.localizedMessage))
    }
}
