/*
 * Decides where the app goes at launch. getSettings loads the app configuration, then picks a
 * route from four inputs: the version check, the stored jwt and guest_jwt tokens, the onboarding
 * screen type and the cached ANALYTICS_USER_ID. Some routes end at once in an update-required or
 * not-logged-in state. Others run a chain of requests (email check, guest token, user profile, FCM
 * token and device info) that finishes by setting isNavigatingHome. Every outcome reaches the view
 * only through setState on LandingState, and checkStaticConfig can show a static configuration
 * instead of starting the chain.
 */
package com.solrito.commentsoldkit.modules.landing

import android.app.Application
import android.os.Build
import com.solrito.commentsoldkit.api.CSCallback
import com.solrito.commentsoldkit.api.CSService
import com.solrito.commentsoldkit.api.CSServiceManager
import com.solrito.commentsoldkit.entities.CSEmail
import com.solrito.commentsoldkit.entities.CSOnboardingScreenType
import com.solrito.commentsoldkit.entities.CSPostDeviceInfo
import com.solrito.commentsoldkit.entities.CSStatus
import com.solrito.commentsoldkit.entities.CSStatusJWT
import com.solrito.commentsoldkit.modules.base.BaseViewModel
import com.solrito.commentsoldkit.modules.events.CSLogger
import com.solrito.commentsoldkit.modules.events.FreshpaintEventService
import com.solrito.commentsoldkit.services.data.DataStorage
import com.solrito.commentsoldkit.utils.CSSettingsManager
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * dataStorage and freshpaintEventService are internal rather than private, so other code in the
 * module can reach them.
 */
class LandingViewModel @Inject constructor(
    private val service: CSService,
    private val serviceManager: CSServiceManager,
    private val settingsManager: CSSettingsManager,
    internal val dataStorage: DataStorage,
    private val csLogger: CSLogger,
    internal val freshpaintEventService: FreshpaintEventService,
    application: Application
): BaseViewModel<LandingState>(LandingState(), application) {

    fun getSettings() {
        setState { state -> state.copy(isLoading = true) }
        settingsManager.requestAppConfig(service, serviceManager, object: CSSettingsManager.SettingsManagerListener {
            override fun onSuccess(hasMinimumAcceptableVersion: Boolean) {
                // A stored value other than "notSet" counts as a present token; jwt is checked
                // before guest_jwt, so a signed-in session wins even when a guest token also
                // exists.
                val guestJwt = dataStorage.getString("guest_jwt") != "notSet"
                val jwt = dataStorage.getString("jwt") != "notSet"
                val isOnboardingScreen = settingsManager.appConfig.onboardingScreen == CSOnboardingScreenType.HALF_HEIGHT

                val userId = dataStorage.getInt("ANALYTICS_USER_ID", -1)

                // Example: with an acceptable version, jwt notSet, guest_jwt stored, HALF_HEIGHT
                // onboarding and ANALYTICS_USER_ID 42, the first three branches are skipped, user
                // 42 is reported to analytics and the app navigates home with no network call;
                // with an id of -1 it fetches the profile instead.
                if (!hasMinimumAcceptableVersion) {
                    setState { state -> state.copy(isLoading = false, isUpdateRequired = true) }
                }
                else if (jwt) {
                    checkLoggedIn()
                }
                else if (isOnboardingScreen && !guestJwt) {
                    checkForGuestToken()
                }
                else if (isOnboardingScreen && guestJwt) {
                    if (userId != -1) {
                        freshpaintEventService.updateUser(userId)
                        setIsNavigatingHomeState()
                    }
                    else {
                        getUserProfile(false)
                    }
                }
                else {
                    // Reached when no jwt exists and onboarding is not HALF_HEIGHT, whether or not
                    // a guest token is stored.
                    handleNotLoggedIn(false)
                }
            }
            override fun onError(message: String?) {
                if (message!=null) {
                    setState { state -> state.copy(isLoading = false, errorMessage = message) }
                }
            }
        })
    }

    fun checkLoggedIn() {
        serviceManager.makeRequest(false, service.email, object: CSCallback<CSEmail>{
            override fun onSuccess(obj: CSEmail?) {
                // A successful email request is taken as a signed-in session, so guest mode is
                // cleared; a cached analytics id skips the profile fetch.
                dataStorage.setBoolean("PREFERENCE_IS_GUEST_MODE", false)

                if (dataStorage.getInt("ANALYTICS_USER_ID", -1) != -1) {
                    setState { state -> state.copy(isNavigatingHome = true) }
                } else {
                    getUserProfile(true)
                }
            }

            override fun onError(ex: Throwable) {
                //            present login page
                dataStorage.setBoolean("PREFERENCE_IS_GUEST_MODE", true)

                // Any stored token, jwt or guest, marks the user as previously logged in, and
                // handleNotLoggedIn carries that into the state.
                val previouslyLoggedIn = dataStorage.getString("jwt") != "notSet"
                        || dataStorage.getString("guest_jwt") != "notSet"

                handleNotLoggedIn(previouslyLoggedIn)
            }

        })
    }

    private fun getUserProfile(isLoggedIn: Boolean) {
        setState { state -> state.copy(isLoading = true) }

        // The flag tells the callback whether the profile is fetched for a signed-in user (true
        // from checkLoggedIn) or a guest (false from the guest paths).
        serviceManager.makeRequest(false, service.userProfile, UserProfileCallback(isLoggedIn, this))
    }

    fun handleNotLoggedIn(previouslyLoggedIn: Boolean) {
        // Clears any Facebook session and forces web-only Facebook login before the landing page
        // offers sign-in again.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY)
        dataStorage.setBoolean("PREFERENCE_IS_GUEST_MODE", true)

        // The four positional arguments follow LandingState's constructor order. The second is
        // true only for HALF_HEIGHT onboarding, and the fourth carries previouslyLoggedIn, so
        // reordering the constructor would change their meaning.
        setState { state ->
            state.copy(
                false,
                settingsManager.appConfig.onboardingScreen == CSOnboardingScreenType.HALF_HEIGHT,
                false,
                previouslyLoggedIn
            )
        }
    }

    fun checkForGuestToken() {
        setState { state -> state.copy(isLoading = true) }

        // A guest token is requested only when none is stored, and the stored FCM device token is
        // sent with that request.
        if (dataStorage.getString("guest_jwt") == "notSet") {
            serviceManager.makeRequest(false, service.getGuestToken(dataStorage.getString("fcm-deviceToken")), object: CSCallback<CSStatusJWT> {
                override fun onSuccess(obj: CSStatusJWT?) {
                    // A response without a jwt stores nothing and does not continue, so isLoading
                    // stays true.
                    obj?.jwt?.let {
                        //save the token
                        dataStorage.setString("guest_jwt", it)
                        // The email is reset to the notSet marker so no signed-in email carries
                        // over into the guest session.
                        dataStorage.setString("email", "notSet")
                        dataStorage.setBoolean("PREFERENCE_IS_GUEST_MODE", true)

                        getUserProfile(false)
                    }
                }

                override fun onError(ex: Throwable) {
                    setState { state -> state.copy(isLoading = false, errorMessage = ex.localizedMessage) }
                }

            })
        } else {
            //in guest mode, do we have a user id?
            val userId = dataStorage.getInt("ANALYTICS_USER_ID", -1)

            // A known user id skips the profile request and goes straight to registering the push
            // token.
            if (userId != -1) {
                freshpaintEventService.updateUser(userId)
                postFCMToken()
            } else {
                getUserProfile(false)
            }

        }
    }

    private fun postFCMToken() {
        val refreshedToken = dataStorage.getString("fcm-deviceToken")

        // Without a stored FCM token nothing is posted and navigation happens directly.
        if (refreshedToken != "notSet") {
            service.postFCMToken(refreshedToken).enqueue(object : Callback<CSStatus> {
                override fun onResponse(call: Call<CSStatus>, response: Response<CSStatus>) {
                    // Retrofit calls onResponse for any HTTP reply, including error codes, so
                    // device info is posted whatever the status.
                    postDeviceInfo(refreshedToken)
                }

                override fun onFailure(call: Call<CSStatus>, t: Throwable) {
                    csLogger.logError(t.localizedMessage)
                    // The failure is only logged; navigation home still happens, so a
                    // push-registration error does not block entry.
                    setIsNavigatingHomeState()
                }
            })

        } else {
            setIsNavigatingHomeState()
        }
    }

    private fun postDeviceInfo(token: String) {
        // For example, SDK level 34 gives osVersion "Android 34", and deviceName joins
        // manufacturer and model with " - ".
        val csPostDeviceInfo = CSPostDeviceInfo(deviceToken = token, deviceName = Build.MANUFACTURER + " - " + Build.MODEL,
                osVersion = "Android " + Build.VERSION.SDK_INT)

        service.postDeviceInfo(csPostDeviceInfo).enqueue(object : Callback<CSStatus> {
            override fun onResponse(call: Call<CSStatus>, response: Response<CSStatus>) {
                setIsNavigatingHomeState()
            }

            override fun onFailure(call: Call<CSStatus>, t: Throwable) {
                csLogger.logError(t.localizedMessage)
                setIsNavigatingHomeState()
            }
        })
    }

    fun checkStaticConfig() {
        resetErrorMessage()

        // A non-empty STATIC_CONFIG turns on SHOW_DEBUG and shows the static config instead of
        // loading settings; the error message is cleared first in both cases.
        if (dataStorage.getString("STATIC_CONFIG", "").isNotEmpty()) {
            dataStorage.setBoolean("SHOW_DEBUG", true)
            setState { state -> state.copy(isShowingStaticConfig = true) }
        } else {
            getSettings()
        }
    }

    fun isUsingTonalFilterAndOverlay(): Boolean {
        return settingsManager.staticSettings.isUseTonalFilterAndOverlay
    }

    fun setIsNavigatingHomeState() {
        setState { state -> state.copy(isNavigatingHome = true) }
    }

    private fun resetErrorMessage() {
        setState { state -> state.copy(errorMessage = null) }
    }
}
