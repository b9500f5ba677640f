/*
 * On click, stores 0 under the janusDownloadTime preference and shows the refresh toast; nothing
 * is downloaded here, only the saved time is reset.
 */
package milavel;

import android.view.View;
import android.widget.Toast;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;

import prefs.AppPreferences;

public final class JanusRefreshClickListener implements View.OnClickListener {
  public final MilaVelFragment fragment;

  public JanusRefreshClickListener(MilaVelFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    AppPreferences.putLong(0L, "janusDownloadTime");
    var f = fragment;
    Toast.makeText(f.getActivity(), f.getString(R.string.janus_refresh),
        Toast.LENGTH_LONG)
        .show();
  }
}
