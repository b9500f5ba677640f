/*
 * On click, shows a long toast saying the event list is being updated and then starts
 * JanusDownloadService as a foreground service from the fragment's activity. The listener neither
 * waits for the download nor checks its result.
 */
package milavel;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.janus.JanusDownloadService;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;

import androidx.core.content.ContextCompat;

public final class JanusDownloadClickListener implements View.OnClickListener {
  public final MilaVelFragment fragment;

  public JanusDownloadClickListener(MilaVelFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    var f = fragment;
    Toast.makeText(f.getActivity(), f.getString(R.string.updating_event_list),
        Toast.LENGTH_LONG)
        .show();
    Intent intent = new Intent(f.getActivity(), JanusDownloadService.class);
    ContextCompat.startForegroundService(f.getActivity(), intent);
  }
}
