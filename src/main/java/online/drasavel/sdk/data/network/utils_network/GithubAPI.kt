package online.drasavel.sdk.data.network.utils_network

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import online.drasavel.sdk.data.network.ApiService
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.concurrent.TimeUnit

internal val jsonService = Json { ignoreUnknownKeys = true; coerceInputValues = true; isLenient = true }

private fun buildService(baseUrl: String): ApiService = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build())
    .addConverterFactory(jsonService.asConverterFactory("application/json".toMediaType()))
    .build()
    .create(ApiService::class.java)

/**
 * Every call but the event config passes its full address with @Url; the base URL is only a default.
 */
object GithubAPI {
    var baseUrl = "http://127.0.0.1/"
    val githubService: ApiService by lazy { buildService(baseUrl) }
}

/**
 * The event config is a GET relative to this base: the system property sdk.eventBaseUrl points it
 * at another server.
 */
object GithubEventAPI {
    var baseUrl: String = System.getProperty("sdk.eventBaseUrl") ?: "http://127.0.0.1:18765/event/"
    val githubService: ApiService by lazy { buildService(baseUrl) }
}
