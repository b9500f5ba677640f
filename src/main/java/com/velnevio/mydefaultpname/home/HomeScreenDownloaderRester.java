/*
 * Retrofit call that reads one home screen grid JSON at fileName, relative to the base URL,
 * without re-escaping the name.
 */
package com.velnevio.mydefaultpname.home;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The home screen JSON, read from the folder that the event config's home screen URL names. */
public interface HomeScreenDownloaderRester {
    @GET("{fileName}")
    Call<HomeScreenGrid> getHomeScreenGrid(@Path(value = "fileName", encoded = true) String fileName);
}
