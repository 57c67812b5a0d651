/*
 * Stateless singleton that sets isLoading to true and keeps every other state field.
 */
package com.solrito.commentsoldkit.modules.checkout

internal object AddPaymentMethodStarted : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = true)
    }
}
