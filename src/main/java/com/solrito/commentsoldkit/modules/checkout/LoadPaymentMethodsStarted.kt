/*
 * Singleton reducer that only switches isLoading on, leaving every other state field as it was.
 */
package com.solrito.commentsoldkit.modules.checkout

internal object LoadPaymentMethodsStarted : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = true)
    }
}
