// Stand-in for Firebase Performance Monitoring's OkHttp wrapper (firebase-perf is not served
// here). Request timings go to an outside service, so nothing is measured: the call just runs.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class FirebasePerfOkHttpClient {
    private FirebasePerfOkHttpClient() {
    }

    /** Runs the call on this thread and gives back its response. */
    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
