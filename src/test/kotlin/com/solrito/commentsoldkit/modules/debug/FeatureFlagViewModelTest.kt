/*
 * Tests FeatureFlagViewModel on an app config fetched from ApiStandIn and on override values kept
 * in DataStorage. The config is fetched first and waited for with a latch, so the view model reads
 * flags that are in place. The test then loads the flags, saves new overrides, and loads again. It
 * resets and loads once more, checking the state after each step.
 */
package com.solrito.commentsoldkit.modules.debug

import com.solrito.commentsoldkit.api.CSService
import com.solrito.commentsoldkit.api.CSServiceManager
import com.solrito.commentsoldkit.services.data.DataStorage
import com.solrito.commentsoldkit.utils.CSSettingsManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.api.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class FeatureFlagViewModelTest {

    @Test
    fun showsConfigFlagsAndOverridesThenSavesAndResetsThem() {
        val app = RuntimeEnvironment.getApplication()
        val settingsManager = CSSettingsManager(app)
        val api = ApiStandIn().start()
        try {
            val service = CSService.create(app, DataStorage(app))
            val fetched = CountDownLatch(1)
            settingsManager.requestAppConfig(service, CSServiceManager(), object : CSSettingsManager.SettingsManagerListener {
                override fun onSuccess(hasMinimumAcceptableVersion: Boolean) = fetched.countDown()
                override fun onError(message: String?) = Unit
            })
            // onError never counts the latch down, so a failed fetch fails this assertion after
            // five seconds instead of hanging.
            assertTrue(fetched.await(5, TimeUnit.SECONDS))
        } finally {
            api.stop()
        }
        val dataStorage = DataStorage(app)
        // Stored before the first load, so it shows as cmsOverride true beside the config's
        // categories setting.
        dataStorage.setString("feature_flag_cms_override", "true")
        val viewModel = FeatureFlagViewModel(settingsManager, dataStorage, app)

        viewModel.loadAppConfigFeatureFlags()
        assertEquals(FeatureFlagState(isLoading = false, categoriesAppConfigSetting = true, cmsOverride = true), viewModel.state.value)

        // Saving sets isGoingBack; the next load reads the three saved overrides back in the order
        // category, cms, drop shipping.
        viewModel.saveOverrideSettings(categoryCheck = true, cmsCheck = false, dsCheck = true)
        assertTrue(viewModel.state.value.isGoingBack)
        viewModel.loadAppConfigFeatureFlags()
        with(viewModel.state.value) { assertEquals(listOf(true, false, true), listOf(categoriesOverride, cmsOverride, dropShipOverride)) }

        viewModel.resetDefaultSettings()
        // After reset the key reads as DataStorage's "notSet" default, and the next load maps each
        // override to null.
        assertEquals("notSet", dataStorage.getString("feature_flag_drop_shipping_override"))
        viewModel.loadAppConfigFeatureFlags()
        with(viewModel.state.value) { assertEquals(listOf(null, null, null), listOf(categoriesOverride, cmsOverride, dropShipOverride)) }
    }
}
