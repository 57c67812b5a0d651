package com.solrito.commentsoldkit.api

import com.solrito.commentsoldkit.entities.CSAppConfig
import com.solrito.commentsoldkit.entities.CSEmail
import com.solrito.commentsoldkit.entities.CSPostDeviceInfo
import com.solrito.commentsoldkit.entities.CSStatus
import com.solrito.commentsoldkit.entities.CSStatusJWT
import com.solrito.commentsoldkit.entities.CSUserProfile
import retrofit2.Call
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

    @FormUrlEncoded
    @POST("api/guest-token")
    fun getGuestToken(@Field("device_token") deviceToken: String): Call<CSStatusJWT>

    @FormUrlEncoded
    @POST("api/fcm-token")
    fun postFCMToken(@Field("token") token: String): Call<CSStatus>

    @POST("api/device-info")
    fun postDeviceInfo(@Body deviceInfo: CSPostDeviceInfo): Call<CSStatus>
}
