/*
 * Reducer object that sets isLoading to true and leaves every other field of the state unchanged.
 */
package com.solrito.commentsoldkit.modules.checkout

internal object SaveSelectionStarted : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = true)
    }
}
