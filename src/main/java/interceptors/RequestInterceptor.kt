/*
 * An OkHttp interceptor that rewrites each request's scheme, host and port to those of a
 * configurable server.
 */
package interceptors

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request of the web service loaders to the server named by [serverBaseUrl], keeping
 * its path and query, when that setting is given; with no setting the request goes out unchanged.
 * The setting starts from the system property "app.serverBaseUrl".
 */
class RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The setting is read once per request; a null or unparsable value leaves the request as
        // it is.
        val server = serverBaseUrl?.toHttpUrlOrNull() ?: return chain.proceed(request)
        // Only scheme, host and port change: any path in the setting is ignored, and the request
        // keeps its own path and query.
        val url = request.url.newBuilder()
            .scheme(server.scheme)
            .host(server.host)
            .port(server.port)
            .build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        /**
         * Volatile, so a change made on any thread is seen by the next request.
         */
        @JvmStatic
        @Volatile
        var serverBaseUrl: String? = System.getProperty("app.serverBaseUrl")
    }
}
