// Stand-in for the app's Freshpaint analytics service: Freshpaint's SDK is not served, so this
// keeps the identified user and sends nothing.
package com.solrito.commentsoldkit.modules.events

class FreshpaintEventService {
    var identifiedUserId: Int? = null
        private set

    fun updateUser(userId: Int) {
        identifiedUserId = userId
    }
}
