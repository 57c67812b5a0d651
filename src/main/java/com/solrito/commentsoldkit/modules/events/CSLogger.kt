/*
 * Writes error messages to Logcat under the CSLogger tag.
 */
package com.solrito.commentsoldkit.modules.events

import android.util.Log

class CSLogger {
    fun logError(message: String?) {
        Log.e("CSLogger", message ?: "Unknown error")
    }
}
