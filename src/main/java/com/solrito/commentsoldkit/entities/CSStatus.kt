/*
 * Answer of the token and device posts, with an optional message.
 */
package com.solrito.commentsoldkit.entities

data class CSStatus(val message: String? = null)
