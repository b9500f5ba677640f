/*
 * Click handler that passes the clicked view to gotoSettings on the ContainerSearchActivity it was
 * built with, adding no checks of its own.
 */
package slideshow;

import android.view.View;

import com.velnevio.mydefaultpname.ContainerSearchActivity;

/**
 * The container search's settings button: opens the settings through the screen's gotoSettings.
 */
public final class SideIndexFragment implements View.OnClickListener {

    public final ContainerSearchActivity activity;

    public SideIndexFragment(ContainerSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.gotoSettings(view);
    }
}
