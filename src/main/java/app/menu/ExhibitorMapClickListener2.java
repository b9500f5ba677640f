package app.menu;

import android.view.View;

import strings.StringBuilderUtils;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

/**
 * Opens the exhibitor map, unless the booth holder carries a coupon, in which case only event "56"
 * is logged.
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
            booth.coupon.logEvent("56");
        } else {
            StringBuilderUtils.launch(v.getContext(), ExhibitorMapActivity.class);
        }
    }
}
