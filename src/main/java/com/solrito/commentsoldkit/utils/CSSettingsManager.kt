/*
 * Keeps the last fetched app config and the settings read from resources. requestAppConfig
 * enqueues the config call. On an answer it stores the config, or an empty one for an empty body,
 * and tells the listener whether the installed version reaches the minimum. On failure it passes
 * the error's message.
 */
package com.solrito.commentsoldkit.utils

import android.content.Context
import com.solrito.commentsoldkit.R
import com.solrito.commentsoldkit.api.CSCallback
import com.solrito.commentsoldkit.api.CSService
import com.solrito.commentsoldkit.api.CSServiceManager
import com.solrito.commentsoldkit.entities.CSAppConfig

/**
 * Holds the app's static settings and the app config fetched from the API.
 */
class CSSettingsManager(private val context: Context) {

    /**
     * Volatile, so a write is seen at once by readers on other threads.
     */
    @Volatile
    var appConfig = CSAppConfig()
        private set

    val staticSettings = CSStaticSettings(context.resources.getBoolean(R.bool.use_tonal_filter_and_overlay))

    fun requestAppConfig(service: CSService, serviceManager: CSServiceManager, listener: SettingsManagerListener) {
        serviceManager.makeRequest(false, service.appConfig, object : CSCallback<CSAppConfig> {
            override fun onSuccess(obj: CSAppConfig?) {
                appConfig = obj ?: CSAppConfig()
                listener.onSuccess(hasMinimumAcceptableVersion(appConfig.minimumAppVersion))
            }

            override fun onError(ex: Throwable) = listener.onError(ex.localizedMessage)
        })
    }

    // Dotted versions are compared number by number; a config without a minimum accepts any version.
    private fun hasMinimumAcceptableVersion(minimumVersion: String?): Boolean {
        val minimum = minimumVersion?.split('.') ?: return true
        val current = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty().split('.')
        // Missing parts and non-numbers count as 0. Example: minimum 1.2 against 1.2.0 matches and
        // passes. Minimum 1.0.1 against 1.0.0 differs at the third part, 0 < 1, and fails.
        for (i in 0 until maxOf(minimum.size, current.size)) {
            val have = current.getOrNull(i)?.toIntOrNull() ?: 0
            val need = minimum.getOrNull(i)?.toIntOrNull() ?: 0
            if (have != need) return have > need
        }
        return true
    }

    interface SettingsManagerListener {
        fun onSuccess(hasMinimumAcceptableVersion: Boolean)
        fun onError(message: String?)
    }
}
