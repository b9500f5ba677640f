/*
 * Builds Gson-backed Retrofit instances over the app's shared OkHttp client for any base URL.
 */
package injection;

import com.velnevio.mydefaultpname.EventScribeApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit clients for servers that the event config names by URL. */
public final class RetrofitClient {
    private RetrofitClient() {
    }

    /** A client for baseUrl (which ends in '/') whose answers are read as JSON. */
    public static Retrofit getClient(String baseUrl) {
        // A new Retrofit is made on every call, but all of them share sharedHttpClient. Retrofit
        // throws IllegalArgumentException for a base URL whose path does not end in '/'.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(EventScribeApplication.sharedHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /** The same client as getClient, under the name the kiosk badge printing calls. */
    public static Retrofit getRetrofit(String baseUrl) {
        return getClient(baseUrl);
    }
}
