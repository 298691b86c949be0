/*
 * Builds the Retrofit services the SDK calls through. One private builder sets thirty-second
 * connect and read timeouts and the kotlinx JSON converter; the two objects differ only in base
 * URL.
 */
package online.drasavel.sdk.data.network.utils_network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import online.drasavel.sdk.data.network.ApiService
import online.drasavel.sdk.utils.jsonParser
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Each call builds its own OkHttpClient, so the two services share no connection pool.
 */
private fun buildService(baseUrl: String): ApiService = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build())
    .addConverterFactory(jsonParser.asConverterFactory("application/json".toMediaType()))
    .build()
    .create(ApiService::class.java)

/**
 * Every call but the event config passes its full address with @Url; the base URL is only a default.
 */
object GithubAPI {
    // Created on first access and reused after that.
    val githubService: ApiService by lazy { buildService("http://127.0.0.1/") }
}

/**
 * The event config is a GET relative to this base.
 */
object GithubEventAPI {
    val githubService: ApiService by lazy { buildService("http://127.0.0.1:18765/event/") }
}
