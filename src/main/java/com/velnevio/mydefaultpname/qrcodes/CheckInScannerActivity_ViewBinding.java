/*
 * Binds the check-in scanner screen's views into CheckInScannerActivity fields and later clears
 * them. The constructor finds each view by id under a root view and casts it to the expected
 * widget type, failing if one is missing. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.velnevio.mydefaultpname.qrcodes;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public final class CheckInScannerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    public CheckInScannerActivity target;

    /**
     * source must contain every referenced id; the quoted field names appear in the exception
     * Utils.findRequiredViewAsType throws for a missing or mistyped view.
     */
    public CheckInScannerActivity_ViewBinding(CheckInScannerActivity target, View source) {
        this.target = target;

        target.secondaryMenuLayout = Utils.findRequiredViewAsType(source, R.id.secondary_menu,
                "field 'secondaryMenuLayout'", RelativeLayout.class);
        target.secondaryMenuBackground =  Utils.findRequiredViewAsType(source, R.id.secondary_menu_background_iv,
                "field 'secondaryMenuBackground'", ImageView.class);
        target.secondaryMenuIconLayout =  Utils.findRequiredViewAsType(source, R.id.secondary_menu_icons,
                "field 'secondaryMenuIconLayout'", LinearLayout.class);
        target.scannerBottomLayout = Utils.findRequiredViewAsType(source, R.id.scannerBottomLayout,
                "field 'scannerBottomLayout'", LinearLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view,
                "field 'statusView'", TextView.class);

        target.presentationHeaderContainer = Utils.findRequiredViewAsType(source, R.id.presentationHeaderContainer, "field 'presentationHeaderContainer'",
                RelativeLayout.class);
        target.tvPresentationTitle = Utils.findRequiredViewAsType(source, R.id.tvPresentationTitle, "field 'tvPresentationTitle'", TextView.class);
        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
        target.tvSlideCount = Utils.findRequiredViewAsType(source, R.id.tvSlideCount, "field 'tvSlideCount'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tvRoom, "field 'tvRoom'",
                TextView.class);

        target.scannerBottomText = Utils.findRequiredViewAsType(source, R.id.scannerBottomText, "field 'scannerBottomText'", TextView.class);
        // The layout's scanner_view must be a ZXingScannerView or a subclass, or this lookup
        // fails.
        target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scannerView'",
                ZXingScannerView.class);
    }

    @Override
    public final void unbind() {
        CheckInScannerActivity target = this.target;
        // A second unbind throws instead of silently doing nothing, since the first call already
        // cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so that the binding drops its own reference to the activity.
        this.target = null;

        // Every field assigned in the constructor is reset here. A field added there must also be
        // added here, or the activity keeps holding that view after unbind.
        target.secondaryMenuLayout = null;
        target.secondaryMenuBackground = null;
        target.secondaryMenuIconLayout = null;
        target.scannerBottomLayout = null;
        target.statusView = null;

        target.presentationHeaderContainer = null;
        target.tvPresentationTitle = null;
        target.ivThumbnail = null;
        target.tvSlideCount = null;
        target.tvDate = null;
        target.tvTime = null;
        target.tvRoom = null;

        target.scannerBottomText = null;
        target.scannerView = null;
    }
}
