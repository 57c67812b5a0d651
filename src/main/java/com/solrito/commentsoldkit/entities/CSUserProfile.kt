/*
 * Answer of api/user/profile; id stays -1 when it is omitted.
 */
package com.solrito.commentsoldkit.entities

data class CSUserProfile(val id: Int = -1)
