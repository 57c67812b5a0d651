/*
 * Ends loading and sets the error Event from the throwable's localized message; a null throwable
 * gives Event(null) through the safe call.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.utils.Event

internal class DeleteCardOnError(private val ex: Throwable?) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, errorMessage = Event(ex?.localizedMessage))
    }
}
