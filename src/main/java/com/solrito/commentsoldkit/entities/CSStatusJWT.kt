/*
 * Answer of api/guest-token; jwt stays null when it is omitted.
 */
package com.solrito.commentsoldkit.entities

data class CSStatusJWT(val jwt: String? = null)
