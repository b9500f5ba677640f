package api

import com.google.gson.Gson
import interceptors.RequestInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit client of the mobile JSON API. Its requests go through [RequestInterceptor],
 * so the server setting decides where they are sent.
 */
object ApiClient {

    private const val BASE_URL = "https://api.mobile.events.example/"

    private val service: MobileApi by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(OkHttpClient.Builder().addInterceptor(RequestInterceptor()).build())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(MobileApi::class.java)
    }

    @JvmStatic
    fun getApi(): MobileApi = service
}
