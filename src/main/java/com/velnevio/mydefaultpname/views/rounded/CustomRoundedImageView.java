/*
 * Rounded image view that adds only a fit mode to RoundedImageView. setFitMode always stores the
 * mode, then changes the scale type only for 2 and 3. Any other value, such as 1, keeps whatever
 * scale type the view already had.
 */
package com.velnevio.mydefaultpname.views.rounded;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Rounded image for sponsor ads and tutorial screens. Besides the standard scale types it knows
 * the two fit modes the ad data can ask for: 2 fills the view and crops what overflows, 3 shows the
 * whole image from the top edge.
 */
public class CustomRoundedImageView extends RoundedImageView {
    /** The ad's fit mode; -1 when the scale type was set directly. */
    public int fitMode = -1;

    public CustomRoundedImageView(Context context) {
        super(context);
    }

    public CustomRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Top-left, top-right, bottom-left and bottom-right radii, in pixels. */
    public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // The arguments go through in the same top-left, top-right, bottom-left, bottom-right
        // order that setCornerRadius takes.
        setCornerRadius(topLeft, topRight, bottomLeft, bottomRight);
    }

    public void setFitMode(int fitMode) {
        this.fitMode = fitMode;
        if (fitMode == 2) {
            setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (fitMode == 3) {
            setScaleType(ImageView.ScaleType.FIT_START);
        }
    }
}
