/*
 * Builds and caches the one Retrofit service that all server calls go through. Its interceptor
 * adds the saved token as a bearer header to each request whenever one exists.
 */
package com.taldevia.bot.auth

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The server's address comes from the JVM system property "indrive.api.url", with a default.
 */
object ApiClient {
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/api/"

    private var client: Pair<String, ApiService>? = null

    val apiService: ApiService
        /**
         * The cache is keyed by the base URL read on every access. If the property changes between
         * accesses, a new service is built for the new address instead of reusing the old one.
         */
        @Synchronized get() {
            val baseUrl = System.getProperty("indrive.api.url", DEFAULT_BASE_URL)
            client?.takeIf { it.first == baseUrl }?.let { return it.second }
            val http = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val token = AuthManager.getToken()
                    val request = if (token == null) chain.request() else
                        chain.request().newBuilder().header("Authorization", "Bearer $token").build()
                    chain.proceed(request)
                }
                .build()
            val service = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(http)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
            client = baseUrl to service
            return service
        }
}
