package com.solrito.commentsoldkit.api

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs the app's API calls: a 2xx answer goes to onSuccess with its body, any other answer or a
 * failure to onError.
 */
class CSServiceManager {

    // showLoading is part of the callers' signature; the screens draw their own progress.
    fun <T> makeRequest(@Suppress("UNUSED_PARAMETER") showLoading: Boolean, call: Call<T>, callback: CSCallback<T>) {
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // A non-2xx answer becomes an HttpException that carries the code. A 2xx answer
                // without a body calls onSuccess(null).
                if (response.isSuccessful) callback.onSuccess(response.body()) else callback.onError(HttpException(response))
            }

            // Connection and conversion failures reach onError unchanged.
            override fun onFailure(call: Call<T>, t: Throwable) = callback.onError(t)
        })
    }
}
