/*
 * A broadcast receiver that reacts only to lost connections, and only for kind 3, where target is
 * the activity it closes.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.velnevio.mydefaultpname.ImageDownloaderActivity;

/**
 * Watches the wifi connection of a screen that may download on wifi only. Kind 3 is the image
 * downloader: when wifi is lost, the download stops and the screen closes.
 */
public final class ConnectionReceiver extends BroadcastReceiver {

	public final Object target;
	public final int kind;

	public ConnectionReceiver(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent without this extra counts as disconnected, because the default is false.
		boolean connected = intent.getBooleanExtra(WifiManager.EXTRA_SUPPLICANT_CONNECTED, false);
		if (kind == 3 && !connected) {
			// For kind 3, target must be an ImageDownloaderActivity, otherwise this cast throws
			// ClassCastException.
			ImageDownloaderActivity activity = (ImageDownloaderActivity) target;
			activity.cancelled = true;
			Toast.makeText(activity, "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
			activity.finish();
		}
	}
}
