/*
 * Singleton reducer that resets selectedCardID to null and changes no other field.
 */
package com.solrito.commentsoldkit.modules.checkout

internal object SelectDefaultPaymentDone : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(selectedCardID = null)
    }
}
