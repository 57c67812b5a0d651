/*
 * Answer of api/user/email; email stays null when it is omitted.
 */
package com.solrito.commentsoldkit.entities

data class CSEmail(val email: String? = null)
