package com.solrito.commentsoldkit.modules.landing

import com.solrito.commentsoldkit.modules.base.State

/**
 * LandingViewModel.handleNotLoggedIn copies the first four fields by position: keep their order.
 */
data class LandingState(
    val isLoading: Boolean = false,
    val isHalfHeightOnboarding: Boolean = false,
    val isNavigatingHome: Boolean = false,
    val previouslyLoggedIn: Boolean = false,
    val isUpdateRequired: Boolean = false,
    val isShowingStaticConfig: Boolean = false,
    val errorMessage: String? = null
) : State
