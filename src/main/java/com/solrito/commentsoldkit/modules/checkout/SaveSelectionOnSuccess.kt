/*
 * Stops loading and emits a finish Event that carries true, while the error message field is left
 * unchanged.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.utils.Event

internal object SaveSelectionOnSuccess : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, finish = Event(true))
    }
}
