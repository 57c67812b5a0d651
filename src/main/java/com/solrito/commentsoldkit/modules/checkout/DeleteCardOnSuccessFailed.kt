/*
 * Stops loading and sets the error Event to the failed_to_delete_card text, which it gets from the
 * given view model's getStringForResource.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.R
import com.solrito.commentsoldkit.utils.Event

internal class DeleteCardOnSuccessFailed(private val viewModel: CardChangeViewModel) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, errorMessage = Event(viewModel.getStringForResource(R.string.failed_to_delete_card)))
    }
}
