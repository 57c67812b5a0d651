package com.solrito.commentsoldkit.entities

/**
 * The app config that the API serves; any member may be missing from its answer.
 */
data class CSAppConfig(
    val onboardingScreen: CSOnboardingScreenType? = null,
    val minimumAppVersion: String? = null,
    val featureFlags: CSFeatureFlags? = null
)

/**
 * Nested as in the config's JSON: featureFlags.android.cmsPages.enabled.
 */
data class CSFeatureFlags(val android: CSAndroidFeatureFlags? = null)

data class CSAndroidFeatureFlags(val shopTabEnabled: Boolean? = null, val cmsPages: CSCmsPages? = null)

data class CSCmsPages(val enabled: Boolean? = null)
