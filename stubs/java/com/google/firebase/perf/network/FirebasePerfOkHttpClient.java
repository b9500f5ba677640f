// Stand-in for Firebase Performance Monitoring's OkHttp wrapper (the SDK is not served here): the
// call is made through OkHttp itself and nothing is measured or reported.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
