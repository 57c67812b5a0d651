package com.solrito.commentsoldkit.modules.landing

import com.solrito.commentsoldkit.api.CSCallback
import com.solrito.commentsoldkit.entities.CSUserProfile

/**
 * A fetched profile identifies the user for analytics and goes home; without one the landing shows.
 */
class UserProfileCallback(private val isLoggedIn: Boolean, private val viewModel: LandingViewModel) : CSCallback<CSUserProfile> {

    override fun onSuccess(obj: CSUserProfile?) {
        // A 2xx answer without a body stores no analytics id but still goes home.
        obj?.let {
            viewModel.dataStorage.setInt("ANALYTICS_USER_ID", it.id)
            viewModel.freshpaintEventService.updateUser(it.id)
        }
        viewModel.setIsNavigatingHomeState()
    }

    /**
     * Any failure, whether an HTTP error or no connection, shows the landing with isLoggedIn
     * passed on.
     */
    override fun onError(ex: Throwable) {
        viewModel.handleNotLoggedIn(isLoggedIn)
    }
}
