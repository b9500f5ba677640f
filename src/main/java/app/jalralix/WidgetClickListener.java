/*
 * Turns a tap on a home-screen tile into a call to W on the owner, passing the widget given at
 * construction. The clicked view is not used, so each instance serves the single widget it was
 * built with.
 */
package app.jalralix;

import android.view.View;

import com.velnevio.mydefaultpname.home.HomeScreenWidget;

public final class WidgetClickListener implements View.OnClickListener {

    public final HomeScreenWidget widget;
    public final io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2 owner;

    public WidgetClickListener(final io.getstream.chat.android.offline.repository.domain.syncState.internal.b_2 parent,
                               final HomeScreenWidget listenWidget) {

        widget = listenWidget;
        owner = parent;
    }

    @Override
    public void onClick(final View v) {

        owner.W(widget);
    }
}
