/*
 * Holds the debug feature-flag screen's state: loading and leave-screen flags, plus each feature's
 * stored override beside its app-config value.
 */
package com.solrito.commentsoldkit.modules.debug

import com.solrito.commentsoldkit.modules.base.State

data class FeatureFlagState(
    val isLoading: Boolean = true,
    val isGoingBack: Boolean = false,
    val categoriesOverride: Boolean? = null,
    val categoriesAppConfigSetting: Boolean = false,
    val cmsOverride: Boolean? = null,
    val cmsAppConfigSetting: Boolean = false,
    val dropShipOverride: Boolean? = null,
    val dsAppConfigSetting: Boolean = false
) : State
