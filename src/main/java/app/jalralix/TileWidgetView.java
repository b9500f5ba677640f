/*
 * Builds one home screen tile as a RelativeLayout sized to its share of a table row. The
 * background colour comes from the widget's RGBA text, or dark grey when that text is empty, and
 * the same colour drives the touch highlight. A background image, then the picture chosen by
 * pictureName, then the bottom-aligned title are added in that order, so later children draw over
 * earlier ones. Image URLs are the grid's image base URL, a slash and the widget's image name, and
 * loadImage does the loading.
 */
package app.jalralix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import touch.TouchHighlighter;
import io.getstream.chat.android.ui.utils.ColorUtils;
import util.StringUtils;

/**
 * A plain home screen tile (banner, icon, image, hero image and any type without its own view):
 * its background colour and image, its icon or image, and its title; a tap goes to the tile's
 * click listener, which opens the tile's screen.
 */
public final class TileWidgetView extends BaseWidgetView {

    public TileWidgetView(HomeScreenGrid grid, HomeScreenWidget widget, Conference conference,
            int tableWidth, AdClickListenerFactory clickListenerFactory) {
        super(grid, widget, conference, tableWidth, clickListenerFactory);
    }

    /** The picture the tile shows: its icon, else its image, else its portrait image. */
    public String pictureName() {
        // Empty or null names are skipped. A widget with both an icon and an image shows the icon.
        // One with only a portrait image shows that, which may itself be empty, and then
        // createView adds no picture at all.
        if (StringUtils.isNotEmpty(widget.getIconName())) {
            return widget.getIconName();
        }
        if (StringUtils.isNotEmpty(widget.getImageName())) {
            return widget.getImageName();
        }
        return widget.getPortImage();
    }

    @Override
    public View createView(Context context) {
        RelativeLayout layout = new RelativeLayout(context);
        // A width of 0 with a weight lets the table row split its width among its tiles by weight;
        // the height is the row height cut to whole pixels.
        layout.setLayoutParams(new TableRow.LayoutParams(0, (int) getRowHeight(context), getWeight(context)));
        // The accessibility label wins over the title; with neither set, the tile gets no content
        // description.
        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {
            layout.setContentDescription(widget.getAccessibilityLabel());
        } else if (StringUtils.isNotEmpty(widget.getTitle())) {
            layout.setContentDescription(widget.getTitle());
        }
        int background = StringUtils.isNotEmpty(widget.getBgRGBA())
                ? ColorUtils.colorFromRgba(widget.getBgRGBA()) : Color.DKGRAY;
        layout.setBackground(new ColorDrawable(background));
        // The highlight gets the background as eight-digit ARGB hex text: Color.DKGRAY gives
        // "#FF444444".
        layout.setOnTouchListener(new TouchHighlighter(String.format("#%08X", background), 0));
        String base = grid.getImageBaseUrl() + "/";
        if (StringUtils.isNotEmpty(widget.getBgImage())) {
            loadImage(layout, getImageWidth(context), base + widget.getBgImage(), false);
        }
        String picture = pictureName();
        if (StringUtils.isNotEmpty(picture)) {
            loadImage(layout, getImageWidth(context), base + picture, true).setId(R.id.homeScreenIconId);
        }
        if (StringUtils.isNotEmpty(widget.getTitle())) {
            TextView title = new TextView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            title.setLayoutParams(params);
            title.setId(R.id.homeScreenCaptionId);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setText(widget.getTitle());
            // A title colour of 0 counts as unset and gives white text.
            title.setTextColor(widget.getTitleTextColor() != 0 ? widget.getTitleTextColor() : Color.WHITE);
            // Unit 0 is pixels, which matches getDimension, since that already returns pixels.
            title.setTextSize(0, context.getResources().getDimension(R.dimen.standard_text));
            // The layout's content description speaks for the tile, so the caption is kept out of
            // accessibility and is not read twice.
            title.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            layout.addView(title);
        }
        layout.setOnClickListener(clickListenerFactory.getClickListener(widget));
        return layout;
    }
}
