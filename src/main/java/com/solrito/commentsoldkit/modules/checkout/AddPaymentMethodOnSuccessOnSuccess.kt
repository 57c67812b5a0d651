/*
 * Despite the success name, this reducer stops loading and reports the failed_to_add_card string,
 * which it gets from the view model's getStringForResource, as the error Event.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.R
import com.solrito.commentsoldkit.utils.Event

internal class AddPaymentMethodOnSuccessOnSuccess(private val viewModel: CardChangeViewModel) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(isLoading = false, errorMessage = Event(viewModel.getStringForResource(R.string.failed_to_add_card)))
    }
}
