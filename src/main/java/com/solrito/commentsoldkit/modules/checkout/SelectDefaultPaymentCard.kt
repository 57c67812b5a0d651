/*
 * Marks the given card as selected by copying its cardID into selectedCardID; the loading state is
 * not changed.
 */
package com.solrito.commentsoldkit.modules.checkout

import com.solrito.commentsoldkit.entities.CSCard

internal class SelectDefaultPaymentCard(private val card: CSCard) : Function1<CardChangeState, CardChangeState> {
    override fun invoke(state: CardChangeState): CardChangeState {
        return state.copy(selectedCardID = card.cardID)
    }
}
