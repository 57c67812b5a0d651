/*
 * Receives the outcome of one API call: a body or an error.
 */
package com.solrito.commentsoldkit.api

interface CSCallback<T> {
    fun onSuccess(obj: T?)
    fun onError(ex: Throwable)
}
