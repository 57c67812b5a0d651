/*
 * Starts the landing checks and mirrors LandingViewModel's state on screen. onCreate sets up the
 * Facebook SDK and the layout, then collects the state flow in lifecycleScope. The progress bar
 * shows while loading, and describe picks one message. A factory gives the view model a fresh
 * DataStorage, a service built on it, and its other collaborators. checkStaticConfig starts the
 * checks, and each state update redraws the views.
 */
package com.solrito.commentsoldkit.modules.landing

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.facebook.FacebookSdk
import com.solrito.commentsoldkit.R
import com.solrito.commentsoldkit.api.CSService
import com.solrito.commentsoldkit.api.CSServiceManager
import com.solrito.commentsoldkit.modules.events.CSLogger
import com.solrito.commentsoldkit.modules.events.FreshpaintEventService
import com.solrito.commentsoldkit.services.data.DataStorage
import com.solrito.commentsoldkit.utils.CSSettingsManager
import kotlinx.coroutines.launch

/**
 * The launcher screen: checks the static config, then the app config and the session, and shows
 * where the app goes next.
 */
class LandingActivity : ComponentActivity() {

    /**
     * viewModels keeps one instance across configuration changes; the initializer runs only when
     * none exists yet.
     */
    private val viewModel: LandingViewModel by viewModels {
        viewModelFactory {
            initializer {
                // One DataStorage serves both the service's token interceptor and the view model.
                val dataStorage = DataStorage(application)
                LandingViewModel(CSService.create(application, dataStorage), CSServiceManager(), CSSettingsManager(application),
                    dataStorage, CSLogger(), FreshpaintEventService(), application)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(applicationContext)
        setContentView(R.layout.activity_landing)
        val progress = findViewById<ProgressBar>(R.id.progress)
        val message = findViewById<TextView>(R.id.message)
        // StateFlow hands over its current value first, so the views are drawn before any answer.
        // lifecycleScope ends the collection when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.state.collect { state ->
                progress.isVisible = state.isLoading
                message.text = describe(state)
            }
        }
        viewModel.checkStaticConfig()
    }

    /**
     * The first true case wins, so an error hides every flag below it. Example: isLoading and
     * isNavigatingHome both true shows the home text, not loading. Otherwise half-height
     * onboarding picks the onboarding text, else the login text, and previouslyLoggedIn wraps it
     * in the previously-logged-in format.
     */
    private fun describe(state: LandingState): String = when {
        state.errorMessage != null -> state.errorMessage
        state.isUpdateRequired -> getString(R.string.landing_update_required)
        state.isNavigatingHome -> getString(R.string.landing_home)
        state.isShowingStaticConfig -> getString(R.string.landing_static_config)
        state.isLoading -> getString(R.string.landing_loading)
        else -> {
            val landing = getString(if (state.isHalfHeightOnboarding) R.string.landing_onboarding else R.string.landing_login)
            if (state.previouslyLoggedIn) getString(R.string.landing_previously_logged_in, landing) else landing
        }
    }
}
