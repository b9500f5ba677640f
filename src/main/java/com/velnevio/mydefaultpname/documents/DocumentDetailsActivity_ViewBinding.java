/*
 * Connects the detail activity's view fields to views in its layout and later clears them. The
 * constructor looks up five required views by id in the source view and casts each to its expected
 * type. unbind nulls the same five fields, and each binding instance can be unbound only once.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

public class DocumentDetailsActivity_ViewBinding implements Unbinder {
    public DocumentDetailsActivity target;

    public DocumentDetailsActivity_ViewBinding(DocumentDetailsActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws, naming the field, when an id is missing or its view has
        // another type, so the layout must contain all five views.
        target.baseView = Utils.findRequiredViewAsType(source, R.id.base_view, "field 'baseView'", RelativeLayout.class);
        target.documentGroup = Utils.findRequiredViewAsType(source, R.id.document_group_tv, "field 'documentGroup'", TextView.class);
        target.documentDetails = Utils.findRequiredViewAsType(source, R.id.document_details_tv, "field 'documentDetails'", TextView.class);
        target.documentTitle = Utils.findRequiredViewAsType(source, R.id.document_title_tv, "field 'documentTitle'", TextView.class);
        target.assetHolder = Utils.findRequiredViewAsType(source, R.id.asset_holder_ll, "field 'assetHolder'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        DocumentDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;
        target.baseView = null;
        target.documentGroup = null;
        target.documentDetails = null;
        target.documentTitle = null;
        target.assetHolder = null;
    }
}
