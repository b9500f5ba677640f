/*
 * Click handler that passes the clicked view to gotoSettings on the BucketListActivity it was
 * built with, adding no checks of its own.
 */
package slideshow;

import android.view.View;

import com.velnevio.mydefaultpname.BucketListActivity;

/**
 * The bucket list's settings button: opens the settings through the screen's gotoSettings.
 */
public final class PresenterBatch implements View.OnClickListener {

    public final BucketListActivity activity;

    public PresenterBatch(BucketListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.gotoSettings(view);
    }
}
