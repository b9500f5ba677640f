/*
 * On tap, opens UniversalSearchActivity through StringBuilderUtils.show with the view's context,
 * and keeps no state.
 */
package app.menu;

import android.view.View;

import com.velnevio.mydefaultpname.UniversalSearchActivity;

import strings.StringBuilderUtils;

public final class UniversalSearchClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        StringBuilderUtils.show(v.getContext(), UniversalSearchActivity.class);
    }

}
