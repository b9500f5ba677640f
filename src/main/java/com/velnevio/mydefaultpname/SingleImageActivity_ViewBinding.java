/*
 * Looks up the image and progress bar in the source view and writes them straight into the
 * activity's fields. unbind hands them back by nulling both fields and may run only once per
 * binding object.
 */
package com.velnevio.mydefaultpname;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/**
 * Binds the image and its progress bar of a SingleImageActivity layout to its fields, and clears
 * them again on unbind.
 */
public class SingleImageActivity_ViewBinding implements Unbinder {
    public SingleImageActivity target;

    public SingleImageActivity_ViewBinding(SingleImageActivity target, View source) {
        this.target = target;
        // Required lookups fail at bind time when the layout lacks the id or holds another view
        // type, so a layout change shows up as soon as the screen opens.
        target.image = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'image'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        SingleImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.image = null;
        target.progressBar = null;
    }
}
