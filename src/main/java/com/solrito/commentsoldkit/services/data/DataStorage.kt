package com.solrito.commentsoldkit.services.data

import android.content.Context

/**
 * The app's stored values. A string that was never stored reads as "notSet" unless the caller
 * names another default.
 */
class DataStorage(context: Context) {

    /**
     * There is one private preferences file, "commentsoldkit", and every DataStorage instance
     * shares it.
     */
    private val preferences = context.getSharedPreferences("commentsoldkit", Context.MODE_PRIVATE)

    /**
     * getString's result is nullable to Kotlin, and the elvis falls back to the default.
     */
    fun getString(key: String, defaultValue: String = "notSet"): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    /**
     * apply writes to disk in the background, but reads in this process see the value at once.
     */
    fun setString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    /**
     * A key stored with another type makes this throw ClassCastException.
     */
    fun getInt(key: String, defaultValue: Int): Int = preferences.getInt(key, defaultValue)

    fun setInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun setBoolean(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}
