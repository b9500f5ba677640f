package module

import interceptors.RequestInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The application's module: the providers that the component does not build inline. The base
 * URL, the database and the API services are built by the component's own providers
 * (DependencyFactory, DependencyProvider).
 */
class AppModule {

    /**
     * The one HTTP client that the component shares. Its requests go through [RequestInterceptor],
     * so the server setting (system property "app.serverBaseUrl") decides where they are sent.
     */
    fun provideHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(RequestInterceptor())
            .build()

    /**
     * Retrofit over the shared client; plain text answers (String) are taken as they are, the
     * others read by Gson, and handed on as Rx types.
     */
    fun provideRetrofit(client: OkHttpClient, baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
}
