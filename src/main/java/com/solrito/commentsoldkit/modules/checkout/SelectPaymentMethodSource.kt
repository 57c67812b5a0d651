/*
 * Sets selectedCardID to the given payment source string and keeps all other state fields.
 */
package com.solrito.commentsoldkit.modules.checkout

internal class SelectPaymentMethodSource(private val paymentSource: String) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(selectedCardID = paymentSource)
    }
}
