/*
 * Body of api/device-info; Gson writes these field names as keys.
 */
package com.solrito.commentsoldkit.entities

data class CSPostDeviceInfo(val deviceToken: String, val deviceName: String, val osVersion: String)
