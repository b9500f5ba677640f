package app.menu;

import android.view.View;

import strings.StringBuilderUtils;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

/**
 * Opens the exhibitor map, unless the booth holder carries a coupon (the screen's menu handler),
 * which then only gets action "56".
 */
public final class ExhibitorMapClickListener2 implements View.OnClickListener {

    public final BoothFragment booth;

    public ExhibitorMapClickListener2(BoothFragment booth) {
        this.booth = booth;
    }

    @Override
    public void onClick(View v) {
        // Having a coupon takes precedence, so no activity starts.
        if (booth.coupon != null) {
            booth.coupon.onMenuItemSelected("56");
        } else {
            StringBuilderUtils.launch(v.getContext(), ExhibitorMapActivity.class);
        }
    }
}
