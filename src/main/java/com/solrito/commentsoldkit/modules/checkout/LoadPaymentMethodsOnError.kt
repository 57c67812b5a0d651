/*
 * Clears isLoading and wraps the given throwable's localized message, which may be null, in a
 * fresh error Event.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.utils.Event

internal class LoadPaymentMethodsOnError(private val t: Throwable) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, errorMessage = Event(t.localizedMessage))
    }
}
