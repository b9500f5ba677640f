/*
 * Base of the home-screen tiles: subclasses implement createView and use the shared helpers for
 * size, border, font size and image loading. Sizing reads the tile's scales from the
 * HomeScreenWidget and the device class from the islarge resource, so one tile measures
 * differently on phones and tablets. Widths fall back to the display width when the table has no
 * width.
 */
package app.jalralix;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import com.nostra13.universalimageloader.core.ImageLoader;
import util.StringUtils;

/**
 * One tile of the home screen grid. A tile fills a row of the grid's table (weight maxWeight); its
 * height is the icon row height, times the tile's font scale on a phone. Subclasses build the
 * tile's view; the click listener of a tile comes from the factory the grid was built with.
 */
public abstract class BaseWidgetView {
    /** The weight of a tile that fills its row alone. */
    public static final float maxWeight = 1.0F;

    public final HomeScreenGrid grid;
    public final HomeScreenWidget widget;
    public final Conference conference;
    public final int tableWidth;
    public final AdClickListenerFactory clickListenerFactory;

    public BaseWidgetView(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference,
            int tableWidth, AdClickListenerFactory clickListenerFactory) {
        this.grid = grid;
        this.widget = widget;
        this.conference = conference;
        this.tableWidth = tableWidth;
        this.clickListenerFactory = clickListenerFactory;
    }

    public abstract View createView(Context context);

    public static boolean isLarge(Context context) {
        return context.getResources().getBoolean(R.bool.islarge);
    }

    public float getRowHeight(Context context) {
        // On a phone, a 100 pixel row with scale 0.8 gives 80, and a scale of 0.3 is raised to
        // 0.5, giving 50; a tablet always uses the full height.
        float height = context.getResources().getDimension(R.dimen.home_icon_row_height);
        // A tile that gives no phone scale keeps the full height, as its text keeps its size.
        return isLarge(context) || widget.phoneFontScale <= 0 ? height : height * Math.max(widget.phoneFontScale, 0.5F);
    }

    public float getWeight(Context context) {
        // Always maxWeight here, so a tile fills its row unless a subclass returns something else.
        return maxWeight;
    }

    public int getMaxWidth(Context context) {
        // A table width of zero or less gives the display width in pixels instead.
        return tableWidth > 0 ? tableWidth : context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getImageWidth(Context context) {
        // By default the image may use the whole available width.
        return getMaxWidth(context);
    }

    /** A tile has a border when it gives both a colour and a positive width. */
    public boolean hasBorder() {
        // A missing or empty colour, or a width of zero or less, means no border.
        return StringUtils.isNotEmpty(widget.borderColor) && widget.borderWidth > 0;
    }

    /** The text size in sp for the tile's font size, scaled for a phone or a tablet. */
    public float getFontSizePx(Context context, float fontSize) {
        float scale = isLarge(context) ? widget.fontScale : widget.phoneFontScale;
        // A scale of zero or less counts as 1: font size 14 stays 14 with scale 0 and becomes 16.8
        // with scale 1.2.
        return fontSize * (scale > 0 ? scale : 1.0F);
    }

    /**
     * Adds an image filling the layout and loads url into it; a foreground image fits inside the
     * tile, a background one covers it.
     */
    public ImageView loadImage(RelativeLayout layout, int width, String url, boolean foreground) {
        ImageView image = new ImageView(layout.getContext());
        // -1 for both sizes is MATCH_PARENT, so the image fills the layout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        image.setLayoutParams(params);
        image.setMaxWidth(width);
        // Only foreground images adjust their bounds, so they keep their aspect ratio, while
        // background images are cropped to cover the tile.
        image.setAdjustViewBounds(foreground);
        image.setScaleType(foreground ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        image.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        layout.addView(image);
        // The shared loader is configured by the screen's image loader before any tile is built.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, image);
        }
        return image;
    }
}
