package milavel;

import android.content.Intent;
import android.view.View;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment;
import com.velnevio.mydefaultpname.popups.PopupActivity;

public final class UnlockCodeClickListener implements View.OnClickListener {
  public final MilaVelFragment fragment;

  public UnlockCodeClickListener(MilaVelFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    var f = fragment;
    // The popup reads its text from the messageExtra and titleExtra keys, so those names must
    // match what PopupActivity expects.
    Intent unlockCodeIntent = new Intent(f.getActivity(), PopupActivity.class);
    unlockCodeIntent.putExtra("messageExtra", (CharSequence) f.getString(R.string
        .unlock_code_info));
    unlockCodeIntent.putExtra("titleExtra", (CharSequence) f.getString(R.string
        .unlock_code));
    f.startActivity(unlockCodeIntent);
  }
}
