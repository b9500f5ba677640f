/*
 * Fetches image bytes over HTTP for the universal image loader through a supplied OkHttp client. A
 * successful response body is handed back as a buffered stream that reports its length. Any other
 * response closes the body and raises an IOException carrying the status code and URL.
 */
package app.image;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class NetworkImageDownloader extends BaseImageDownloader {
	public final OkHttpClient client;

	public NetworkImageDownloader(EventScribeApplication application, OkHttpClient client) {
		super(application);
		this.client = client;
	}

	@Override
	protected final InputStream getStreamFromNetwork(String url, Object extra) throws IOException {
		final Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(url);
		final Request request = requestBuilder.build();
		// The call runs synchronously on the loader's worker thread; the Firebase Performance
		// wrapper records it as a network trace.
		final Response response = FirebasePerfOkHttpClient.execute(client.newCall(request));
		final ResponseBody body = response.body();
		if (response.isSuccessful()) {
			InputStream stream = body.byteStream();
			long contentLength = body.contentLength();
			// OkHttp reports -1 when the length is unknown, and that value passes through the int
			// cast unchanged.
			return new ContentLengthInputStream(new BufferedInputStream(stream, 32768), (int) contentLength);
		}
		// Closing the unread body releases the connection before the exception leaves.
		body.close();
		throw new IOException("Image request failed with response code " + response.code() + "\nURL: " + url);
	}
}
