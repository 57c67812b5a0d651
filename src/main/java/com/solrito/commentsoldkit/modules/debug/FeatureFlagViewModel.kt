/*
 * Reads feature-flag values from the app config and override strings from DataStorage into
 * FeatureFlagState, and writes or clears those overrides. loadAppConfigFeatureFlags fills the
 * state and clears isLoading. saveOverrideSettings and resetDefaultSettings write the three
 * override keys in a coroutine, then set isGoingBack. Load, save and reset all use the same three
 * key strings, so renaming one means changing it in all three methods.
 */
package com.solrito.commentsoldkit.modules.debug

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.solrito.commentsoldkit.modules.base.BaseViewModel
import com.solrito.commentsoldkit.services.data.DataStorage
import com.solrito.commentsoldkit.utils.CSSettingsManager
import javax.inject.Inject
import kotlinx.coroutines.launch

class FeatureFlagViewModel @Inject constructor(
    val settingsManager: CSSettingsManager,
    val dataStorage: DataStorage,
    application: Application
) : BaseViewModel<FeatureFlagState>(FeatureFlagState(), application) {

    fun loadAppConfigFeatureFlags() {
        setState { state ->
            val shopTabEnabled = settingsManager.appConfig.featureFlags?.android?.shopTabEnabled ?: false
            // toBooleanStrictOrNull gives true or false only for exactly "true" or "false"; any
            // other stored string, such as "True" or "notSet", gives null, meaning no override.
            val categoriesOverride = dataStorage.getString("feature_flag_categories_override").toBooleanStrictOrNull()
            val cmsEnabled = settingsManager.appConfig.featureFlags?.android?.cmsPages?.enabled ?: false
            val cmsOverride = dataStorage.getString("feature_flag_cms_override").toBooleanStrictOrNull()
            val dropShipOverride = dataStorage.getString("feature_flag_drop_shipping_override").toBooleanStrictOrNull()
            state.copy(
                isLoading = false,
                categoriesOverride = categoriesOverride,
                categoriesAppConfigSetting = shopTabEnabled,
                cmsOverride= cmsOverride,
                cmsAppConfigSetting = cmsEnabled,
                dropShipOverride = dropShipOverride,
                dsAppConfigSetting = false
            )
        }
    }

    fun saveOverrideSettings(
        categoryCheck: Boolean,
        cmsCheck: Boolean,
        dsCheck: Boolean
    ) {
        viewModelScope.launch {
            dataStorage.setString("feature_flag_categories_override", categoryCheck.toString())

            dataStorage.setString("feature_flag_cms_override", cmsCheck.toString())

            dataStorage.setString("feature_flag_drop_shipping_override", dsCheck.toString())

            // State changes only after all three setString calls have returned, so the screen is
            // told to leave after every override is written.
            setState { state -> state.copy(isGoingBack = true) }
        }
    }

    // "notSet" is not a strict boolean, so the overrides read back as null
    fun resetDefaultSettings() {
        viewModelScope.launch {
            dataStorage.setString("feature_flag_categories_override", "notSet")

            dataStorage.setString("feature_flag_cms_override", "notSet")

            dataStorage.setString("feature_flag_drop_shipping_override", "notSet")

            setState { state -> state.copy(isGoingBack = true) }
        }
    }

}
