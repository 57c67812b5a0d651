/*
 * Sets isLoading to true and replaces the card list with an empty list; the selection and messages
 * stay unchanged.
 */
package com.solrito.commentsoldkit.modules.checkout

internal object DeleteCardStarted : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = true, cards = listOf())
    }
}
