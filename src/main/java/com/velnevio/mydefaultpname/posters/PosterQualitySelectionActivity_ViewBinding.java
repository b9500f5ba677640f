/*
 * Butter Knife binding for PosterQualitySelectionActivity: the constructor finds the required
 * button_holder and poster_quality_iv views in the source view and assigns them to the activity's
 * fields, and unbind nulls both fields. It implements Unbinder directly, so there is no parent
 * binding to call.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

public class PosterQualitySelectionActivity_ViewBinding implements Unbinder {

    public PosterQualitySelectionActivity target;

    public PosterQualitySelectionActivity_ViewBinding(final PosterQualitySelectionActivity target, final View source) {

        this.target = target;

        target.buttonHolder = Utils.findRequiredViewAsType(source, R.id.button_holder, "field 'buttonHolder'", LinearLayout.class);
        target.posterQualityImage = Utils.findRequiredViewAsType(source, R.id.poster_quality_iv, "field 'posterQualityImage'", ImageView.class);
    }

    @Override
    public final void unbind() {
        PosterQualitySelectionActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonHolder = null;
        target.posterQualityImage = null;
    }
}
