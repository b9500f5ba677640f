/*
 * Places a view over the HomeActivity menu image once that image is measured, and sizes the
 * sponsor image from the same measurements. onPreDraw unregisters itself first, so the work runs
 * on a single pre-draw pass. It finds how far the bitmap is inset inside the menu image and
 * offsets the view's left and bottom margins by that inset plus 20 pixels. It then makes the view
 * visible.
 */
package app.dispatch;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui4.ActionHandler;

import com.velnevio.mydefaultpname.home.HomeActivity;

public final class ImageLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final ActionHandler holder;

    /**
     * holder.target must be a HomeActivity, since every use casts it.
     */
    public ImageLayoutPreDrawListener(ActionHandler holder, View pad) {
        this.view = pad;
        this.holder = holder;
    }

    @Override
    public final boolean onPreDraw() {
        ((HomeActivity) holder.target).menuImage.getViewTreeObserver().removeOnPreDrawListener(this);
        // The measured sizes are read before anything changes and drive the sponsor sizing further
        // down.
        int height = ((HomeActivity) holder.target).menuImage.getMeasuredHeight();
        int width = ((HomeActivity) holder.target).menuImage.getMeasuredWidth();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.view.getLayoutParams();
        ImageView menuImage = ((HomeActivity) holder.target).menuImage;
        // Top and left offset of the bitmap as it is drawn inside the menu image.
        int[] imageDimensions;
        if (menuImage.getDrawable() == null) {
            imageDimensions = new int[]{0, 0};
        } else {
            // The drawable is cast to BitmapDrawable without a check, so any other drawable type
            // throws ClassCastException.
            Bitmap menuBitmap = ((BitmapDrawable) menuImage.getDrawable()).getBitmap();
            if (menuBitmap == null) {
                imageDimensions = new int[]{0, 0};
            } else {
                double bitmapRatio = (double) menuBitmap.getWidth() / menuBitmap.getHeight();
                double viewRatio = (double) menuImage.getWidth() / menuImage.getHeight();
                if (bitmapRatio > viewRatio) {
                    menuImage.getHeight();
                } else {
                    menuImage.getWidth();
                }
                double top;
                double left;
                // The bitmap is fitted inside the view and centred, so the spare space splits
                // evenly on the side it doesn't fill. An 800x400 bitmap in a 400x400 view has
                // ratios 2 and 1, a scaled height of 200, a top of 100 and a left of 0.
                if (bitmapRatio > viewRatio) {
                    double scaledHeight = viewRatio / bitmapRatio * menuImage.getHeight();
                    top = (menuImage.getHeight() - scaledHeight) / 2.0d;
                    left = 0.0d;
                } else {
                    double scaledWidth = bitmapRatio / viewRatio * menuImage.getWidth();
                    left = (menuImage.getWidth() - scaledWidth) / 2.0d;
                    top = 0.0d;
                }
                imageDimensions = new int[]{(int) top, (int) left};
            }
        }
        // Index 1, the left inset, goes to the left margin and index 0, the top inset, to the
        // bottom margin, each plus 20; the top and right margins are kept.
        lp.setMargins(imageDimensions[1] + 20, lp.topMargin, lp.rightMargin, imageDimensions[0] + 20);
        this.view.setLayoutParams(lp);
        if (((HomeActivity) holder.target).menuImage.getDrawable() != null) {
            Drawable d = ((HomeActivity) holder.target).menuImage.getDrawable();
            if (d != null) {
                Rect imageBounds = d.getBounds();
                Bitmap bitmap = ((BitmapDrawable) ((HomeActivity) holder.target).menuImage.getDrawable()).getBitmap();
                if (bitmap != null) {
                    imageBounds.width();
                    imageBounds.height();
                    bitmap.getWidth();
                    bitmap.getHeight();
                }
            }
        }
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE. Both branches keep a 700:300
        // shape: in landscape a measured height of 500 gives a sponsor 100 high and 233 wide, and
        // in portrait a measured width of 1000 gives 400 wide and 171 high.
        if (((HomeActivity) holder.target).getResources().getConfiguration().orientation == 2) {
            int imageHeight = (int) (((double) height) * 0.2d);
            ((HomeActivity) holder.target).sponsorImage.getLayoutParams().height = imageHeight;
            ((HomeActivity) holder.target).sponsorImage.getLayoutParams().width = (int) (imageHeight / 300.0d * 700.0d);
        } else {
            int imageWidth = (int) (((double) width) * 0.4d);
            ((HomeActivity) holder.target).sponsorImage.getLayoutParams().width = imageWidth;
            ((HomeActivity) holder.target).sponsorImage.getLayoutParams().height = (int) (imageWidth / 700.0d * 300.0d);
        }
        this.view.requestLayout();
        // The view is shown only after its margins have been set.
        this.view.setVisibility(View.VISIBLE);
        // Returning true lets the current drawing pass go ahead.
        return true;
    }
}
