/*
 * Declares the app's REST endpoints as Retrofit calls and builds the client that serves them.
 * create builds an OkHttp client whose interceptor sets the bearer header on each request. It then
 * builds Retrofit on the base URL from resources, with Gson turning JSON bodies into the entity
 * classes. The Call objects do nothing until enqueued, which CSServiceManager.makeRequest does.
 */
package com.solrito.commentsoldkit.api

import android.content.Context
import com.solrito.commentsoldkit.R
import com.solrito.commentsoldkit.entities.CSAppConfig
import com.solrito.commentsoldkit.entities.CSEmail
import com.solrito.commentsoldkit.entities.CSPostDeviceInfo
import com.solrito.commentsoldkit.entities.CSStatus
import com.solrito.commentsoldkit.entities.CSStatusJWT
import com.solrito.commentsoldkit.entities.CSUserProfile
import com.solrito.commentsoldkit.services.data.DataStorage
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface CSService {
    @get:GET("api/app-config")
    val appConfig: Call<CSAppConfig>

    @get:GET("api/user/email")
    val email: Call<CSEmail>

    @get:GET("api/user/profile")
    val userProfile: Call<CSUserProfile>

    /**
     * Sent as a url-encoded form field, not as JSON.
     */
    @FormUrlEncoded
    @POST("api/guest-token")
    fun getGuestToken(@Field("device_token") deviceToken: String): Call<CSStatusJWT>

    @FormUrlEncoded
    @POST("api/fcm-token")
    fun postFCMToken(@Field("token") token: String): Call<CSStatus>

    /**
     * The Gson converter writes the body as JSON, named after CSPostDeviceInfo's fields.
     */
    @POST("api/device-info")
    fun postDeviceInfo(@Body deviceInfo: CSPostDeviceInfo): Call<CSStatus>

    companion object {
        // Requests carry the stored jwt, else the stored guest_jwt, as the bearer token.
        fun create(context: Context, dataStorage: DataStorage): CSService {
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val token = listOf("jwt", "guest_jwt").map { dataStorage.getString(it) }.firstOrNull { it != "notSet" }
                val request = chain.request().newBuilder()
                if (token != null) request.header("Authorization", "Bearer $token")
                chain.proceed(request.build())
            }.build()
            // Retrofit requires the base URL to end in '/'.
            return Retrofit.Builder().baseUrl(context.getString(R.string.api_base_url)).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(CSService::class.java)
        }
    }
}
