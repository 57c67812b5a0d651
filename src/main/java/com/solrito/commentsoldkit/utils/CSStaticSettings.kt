package com.solrito.commentsoldkit.utils

/**
 * Settings that ship with the app (res/values), not with the fetched app config.
 */
data class CSStaticSettings(val isUseTonalFilterAndOverlay: Boolean)
