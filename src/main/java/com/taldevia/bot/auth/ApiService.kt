/*
 * Declares the server's endpoints as Retrofit suspend functions, resolved against the base URL
 * chosen in ApiClient. Each returns the raw Response, so callers can check the HTTP status and
 * handle a null body on failure.
 */
package com.taldevia.bot.auth

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ApiService {
    /**
     * The auth calls send their fields as a flat string map and get back the common envelope,
     * whose token and user fields carry the session.
     */
    @POST("auth/login")
    suspend fun login(@Body body: Map<String, String>): Response<ApiResponse<Any>>

    @POST("auth/register")
    suspend fun register(@Body body: Map<String, String>): Response<ApiResponse<Any>>

    @POST("auth/forgot-password")
    suspend fun forgotPassword(@Body body: Map<String, String>): Response<ApiResponse<Any>>

    @POST("auth/ping")
    suspend fun ping(@Body body: Map<String, String>): Response<ApiResponse<Any>>

    @GET("auth/verify")
    suspend fun verifySession(): Response<ApiResponse<Any>>

    @GET("support/contact")
    suspend fun getTelegramContact(): Response<SupportContactResponse>

    @GET("billing/checkout")
    suspend fun getBillingCheckout(): Response<BillingCheckoutResponse>

    @POST("billing/order")
    suspend fun upsertBillingOrder(@Body body: Map<String, String>): Response<BillingOrderResponse>

    @GET("billing/orders")
    suspend fun getBillingOrders(): Response<ApiResponse<BillingOrdersPayload>>

    @GET("app/update")
    suspend fun checkUpdate(): Response<ApiResponse<UpdateInfo>>

    /**
     * IndriveApp reads this response and uses each item's delivery_id, title and body.
     */
    @GET("notifications")
    suspend fun getNotifications(): Response<NotificationsResponse>
}
