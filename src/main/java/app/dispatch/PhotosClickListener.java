/*
 * Sends each click, with the clicked view, to the gotoPhotos method of the HomeActivity held from
 * construction.
 */
package app.dispatch;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class PhotosClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public PhotosClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.gotoPhotos(v);
    }
}
