/*
 * Lets the ad rotator obtain the click action for a home-screen widget.
 */
package app.jalralix;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

public interface AdClickListenerFactory {

    public abstract View.OnClickListener getClickListener(HomeScreenWidget widget);
}
