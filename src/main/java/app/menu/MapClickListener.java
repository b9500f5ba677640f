/*
 * On tap, opens MapTraverseActivity through StringBuilderUtils.show with the tapped view's
 * context, and keeps no state.
 */
package app.menu;

import android.view.View;

import com.velnevio.mydefaultpname.MapTraverseActivity;

import strings.StringBuilderUtils;

public final class MapClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        StringBuilderUtils.show(v.getContext(), MapTraverseActivity.class);
    }
}
