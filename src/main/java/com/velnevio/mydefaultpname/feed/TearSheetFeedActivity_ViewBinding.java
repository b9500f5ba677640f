/*
 * Wires the layout views and buttons of a TearSheetFeedActivity to it when constructed, and undoes
 * that in unbind, which may be called only once.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

/**
 * Binds the caption, save label, toolbar and picture of a TearSheetFeedActivity layout to its
 * fields, and its cancel and share buttons to cancelPost and postData; unbind clears them again.
 */
public class TearSheetFeedActivity_ViewBinding implements Unbinder {
    public TearSheetFeedActivity target;
    public View cancelView;
    public View shareView;

    public TearSheetFeedActivity_ViewBinding(final TearSheetFeedActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type; the quoted text names the field in that error.
        target.newCaption = Utils.findRequiredViewAsType(source, R.id.caption, "field 'newCaption'", EditText.class);
        target.saveButton = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'saveButton'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.cameraPicture = Utils.findRequiredViewAsType(source, R.id.camera_picture, "field 'cameraPicture'", ImageView.class);
        cancelView = Utils.findRequiredView(source, R.id.cancel_feed_post, "method 'cancelPost'");
        // The debouncing listener drops a second click that follows the first too quickly, so a
        // double tap cancels or shares only once.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cancelPost();
            }
        });
        // The share button calls postData with no arguments.
        shareView = Utils.findRequiredView(source, R.id.share_to_feed, "method 'postData'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.postData();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied into a local first so that the field can be cleared before the views are.
        TearSheetFeedActivity target = this.target;
        if (target == null) {
            // A second unbind throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.newCaption = null;
        target.saveButton = null;
        target.toolbar = null;
        target.cameraPicture = null;
        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
