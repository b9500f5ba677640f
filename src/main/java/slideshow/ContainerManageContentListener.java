/*
 * Click handler that starts SearchContentAppsActivity from the activity it holds, which is both
 * the Intent's context and the launcher; the clicked view is ignored.
 */
package slideshow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;

/**
 * The container's "manage content" button: opens the list of downloaded events, where their
 * content can be deleted.
 */
public final class ContainerManageContentListener implements View.OnClickListener {

    public final Activity activity;

    public ContainerManageContentListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SearchContentAppsActivity.class));
    }
}
