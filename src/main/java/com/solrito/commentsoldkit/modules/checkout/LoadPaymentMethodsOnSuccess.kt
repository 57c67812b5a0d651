/*
 * Stops loading and swaps in the given card list whole; an empty list leaves the state with no
 * cards.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.entities.CSCard

internal class LoadPaymentMethodsOnSuccess(private val cards: List<CSCard>) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, cards = cards)
    }
}
