/*
 * Singleton reducer that only clears selectedCardID; isLoading and the card list stay as they
 * were.
 */
package com.solrito.commentsoldkit.modules.checkout

internal object DeleteCardOnSuccess : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(selectedCardID = null)
    }
}
