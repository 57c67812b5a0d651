/*
 * Does the same as a finish: isLoading becomes false and finish gets a new Event(true), while all
 * other fields stay.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.utils.Event

internal object SaveSelectionSelectedCard : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, finish = Event(true))
    }
}
