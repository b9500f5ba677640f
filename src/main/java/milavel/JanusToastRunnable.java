/*
 * Shows one long toast on the fragment's activity when run: mode 0 reports that the event list was
 * updated. Any other mode reports that there is no internet connection.
 */
package milavel;

import android.widget.Toast;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;

public final class JanusToastRunnable implements Runnable {
  public final int mode;
  public final MilaVelFragment fragment;

  public JanusToastRunnable(
      MilaVelFragment fragment,
      int mode
  ) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // The default branch comes first in the source, but it catches only modes other than 0.
    switch (mode) {
      default: {
        var f = fragment;
        Toast.makeText(f.getActivity(), f.getString(R.string.no_internet_connection),
            Toast.LENGTH_LONG)
            .show();
        break;
      }
      case 0: {
        var f = fragment;
        Toast.makeText(f.getActivity(), f.getString(R.string.event_list_updated),
            Toast.LENGTH_LONG)
            .show();
        break;
      }
    }
  }
}
