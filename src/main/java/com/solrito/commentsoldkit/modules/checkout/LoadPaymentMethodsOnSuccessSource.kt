/*
 * Sets selectedCardID to the given source string without touching isLoading or the card list.
 */
package com.solrito.commentsoldkit.modules.checkout

internal class LoadPaymentMethodsOnSuccessSource(private val currentSource: String) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(selectedCardID = currentSource)
    }
}
