/*
 * Clears the loading flag and sets a fresh error Event from the throwable's localized message,
 * which can be null.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.utils.Event

internal class AddPaymentMethodOnSuccessOnError(private val t: Throwable) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, errorMessage = Event(t.localizedMessage))
    }
}
