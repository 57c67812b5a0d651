/*
 * Stops loading and replaces the whole card list with the list passed in, keeping the selected
 * card id.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.entities.CSCard

internal class HandleNewCardIdOnSuccess(private val cards: List<CSCard>) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, cards = cards)
    }
}
