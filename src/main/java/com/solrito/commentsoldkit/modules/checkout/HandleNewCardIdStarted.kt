/*
 * Stateless reducer object that turns isLoading on and copies every other state field unchanged.
 */
package com.solrito.commentsoldkit.modules.checkout

internal object HandleNewCardIdStarted : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = true)
    }
}
