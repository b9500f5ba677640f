package app.image;

import coil.decode.k_2;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import imaging.MediaSourceFactoryConfig;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.i0_2;
import okhttp3.k0_2;
import okhttp3.l0_2;

public final class NetworkImageDownloader extends MediaSourceFactoryConfig {
	public final i0_2 client;

	public NetworkImageDownloader(EventScribeApplication application, i0_2 client) {
		super(application);
		this.client = client;
	}

	@Override
	public final k_2 openNetworkStream(String url) throws IOException {
		final k0_2 requestBuilder = new k0_2();
		requestBuilder.h(url);
		final l0_2 request = requestBuilder.b();
		final Response response = FirebasePerfOkHttpClient.execute(client.b(request));
		final ResponseBody body = response.m;
		if (response.c()) {
			InputStream stream = body.byteStream();
			long contentLength = body.contentLength();
			// The caller owns this stream and must close it. The buffer is 32 KiB. An unknown
			// length arrives from OkHttp as -1 and survives the int cast as -1.
			return new k_2(new BufferedInputStream(stream, 32768), (int) contentLength);
		}
		// Only the failure path closes the body here, so the body is released before the exception
		// leaves.
		body.close();
		throw new IOException("Image request failed with response code " + response.f + "\nURL: " + url);
	}
}
