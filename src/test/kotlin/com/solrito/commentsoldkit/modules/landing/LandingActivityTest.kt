/*
 * Runs LandingActivity against ApiStandIn, with a config written for each test. Each test checks
 * the message the screen ends on, along with what gets stored. Each test stores any tokens before
 * launching and starts the API unless it wants it unreachable; @After stops whatever was started.
 * The tests cover a fresh install, a registered and an unknown jwt, and a full-height onboarding.
 * They also cover a minimum version above the app's, an unreachable API and a stored static
 * config.
 */
package com.solrito.commentsoldkit.modules.landing

import androidx.lifecycle.ViewModelProvider
import com.solrito.commentsoldkit.idleUntil
import com.solrito.commentsoldkit.launchLanding
import com.solrito.commentsoldkit.services.data.DataStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {

    @get:Rule
    val folder = TemporaryFolder()

    private var api: ApiStandIn? = null
    /**
     * Writes the same preferences file the activity reads, so values stored here are seen at
     * launch.
     */
    private val dataStorage = DataStorage(RuntimeEnvironment.getApplication())

    /**
     * Writes a two-field config to a fresh temporary file. The default minimum 1.0.0 lets the app
     * through, while 1.0.1 requires an update.
     */
    private fun startApi(onboarding: String = "HALF_HEIGHT", minimumVersion: String = "1.0.0") {
        val config = folder.newFile()
        config.writeText("""{"onboardingScreen": "$onboarding", "minimumAppVersion": "$minimumVersion"}""")
        api = ApiStandIn(config).start()
    }

    @After
    fun stopApi() {
        api?.stop()
    }

    @Test
    fun freshInstallGetsAGuestSessionAndGoesHome() {
        startApi()
        assertEquals("Home", launchLanding())
        // A fresh install ends with a guest token stored under guest_jwt and profile id 1000
        // stored for analytics.
        assertTrue(dataStorage.getString("guest_jwt").startsWith("guest-"))
        assertEquals(1000, dataStorage.getInt("ANALYTICS_USER_ID", -1))

        // A returning guest with a device token posts it and the device info.
        val activity = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[LandingViewModel::class.java]
        // Stored only after the first launch, so only this second check finds a device token to
        // post.
        dataStorage.setString("fcm-deviceToken", "device-1")
        viewModel.checkForGuestToken()
        // Waits until ApiStandIn has recorded device info, then reads its maps, which are keyed by
        // user id.
        idleUntil(5_000) { api!!.deviceInfo.isNotEmpty() }
        assertEquals("device-1", api!!.fcmTokens[1000])
        assertEquals("device-1", api!!.deviceInfo[1000]?.get("deviceToken"))
        assertEquals(1000, viewModel.freshpaintEventService.identifiedUserId)
        assertFalse(viewModel.isUsingTonalFilterAndOverlay())
    }

    @Test
    fun anotherOnboardingShowsTheLoginLanding() {
        startApi(onboarding = "FULL_HEIGHT")
        assertEquals("Login landing", launchLanding())
    }

    @Test
    fun registeredJwtGoesHome() {
        startApi()
        dataStorage.setString("jwt", "registered-jwt")
        assertEquals("Home", launchLanding())
        // The registered jwt maps to profile id 1 in ApiStandIn.
        assertEquals(1, dataStorage.getInt("ANALYTICS_USER_ID", -1))
    }

    @Test
    fun unknownJwtShowsTheLandingAsPreviouslyLoggedIn() {
        startApi(onboarding = "FULL_HEIGHT")
        dataStorage.setString("jwt", "unknown-jwt")
        assertEquals("Login landing, previously logged in", launchLanding())
    }

    @Test
    fun minimumVersionAboveTheAppsRequiresAnUpdate() {
        startApi(minimumVersion = "1.0.1")
        assertEquals("Update required", launchLanding())
    }

    @Test
    fun unreachableApiShowsTheErrorMessage() {
        // No startApi here, so the connection fails and the message shown starts with the
        // exception's text.
        assertTrue(launchLanding().startsWith("Failed to connect"))

        // A failed guest token request ends the loading too.
        val viewModel = ViewModelProvider(Robolectric.buildActivity(LandingActivity::class.java).setup().get())[LandingViewModel::class.java]
        // The new activity runs its own checks first; waiting for them lets the next wait see only
        // the guest token call's loading.
        idleUntil(5_000) { !viewModel.state.value.isLoading }
        viewModel.checkForGuestToken()
        idleUntil(5_000) { !viewModel.state.value.isLoading }
        assertFalse(viewModel.state.value.isLoading)
    }

    @Test
    fun storedStaticConfigShowsItAndTurnsOnDebug() {
        // A stored STATIC_CONFIG is shown with no API started, and sets SHOW_DEBUG.
        dataStorage.setString("STATIC_CONFIG", "{}")
        assertEquals("Static config", launchLanding())
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("commentsoldkit", 0).getBoolean("SHOW_DEBUG", false))
    }
}
