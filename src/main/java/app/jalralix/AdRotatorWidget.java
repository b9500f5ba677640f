/*
 * Builds a home-screen tile that shows one ad at a time from the widget's ad collection and moves
 * to the next ad on each RotateAdsEvent from the default EventBus. createView makes the container,
 * sizes it as a table cell and calls renderAd. renderAd picks the ad at currentIndex, reports
 * ItemViewed, loads the ad image into a rounded image view, and rewires the tile's background,
 * link data and click handling from that ad. The tile subscribes only when more than one ad exists
 * and unsubscribes when its view leaves the window.
 */
package app.jalralix;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import app.click.CompositeClickListener;
import app.events.RotateAdsEvent;
import colors.ColorParser;
import app.imagecache.DisplayOptions;
import app.imagecache.ImageLoaderFactory;
import app.image.ImageLoader;
import util.StringUtils;
import touch.TouchHighlighter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.dispatch3.AnalyticsTracker;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public final class AdRotatorWidget extends BaseWidgetView {

    /**
     * Created in createView and read by renderAd, so createView must run before any render or
     * rotation event.
     */
    public RelativeLayout container;

    public final ImageLoader imageDisplayer;

    public final DisplayOptions imageOptions;

    /**
     * Index of the ad on screen. It only matters when the collection holds more than one ad, and
     * onEvent wraps it back to 0.
     */
    public int currentIndex = 0;

    public final AnalyticsTracker tracker;

    public AdRotatorWidget(final HomeScreenGrid activity,
                           final HomeScreenWidget widget,
                           final Conference conference,
                           final int tableWidth,
                           final AdClickListenerFactory holder,
                           final AnalyticsTracker tracker) {

        super(activity, widget, conference, tableWidth, holder);
        imageDisplayer = ImageLoaderFactory.getLoader(0);
        final DisplayImageOptions.Builder base = new DisplayImageOptions.Builder();
        // EXACTLY makes the loader decode each image scaled down to the target view's size.
        base.imageScaleType(ImageScaleType.EXACTLY);
        final DisplayImageOptions copy = base.build();
        imageOptions = new DisplayOptions();
        imageOptions.options = copy;
        this.tracker = tracker;

        // Rotation events are only needed when there is more than one ad
        if (this.widget.getAdViewCollection() != null && this.widget.getAdViewCollection().size() > 1) {

            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final View createView(final Context context) {

        container = new RelativeLayout(context);
        // Registering on attach and unregistering on detach keep an off-screen tile from rotating.
        // The isRegistered checks matter because EventBus rejects a second registration of the
        // same subscriber, and the constructor may already have registered.
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                final HomeScreenWidget w = AdRotatorWidget.this.widget;
                if (w.getAdViewCollection() != null && w.getAdViewCollection().size() > 1
                    && !EventBus.getDefault().isRegistered(AdRotatorWidget.this)) {
                    EventBus.getDefault().register(AdRotatorWidget.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
                if (EventBus.getDefault().isRegistered(AdRotatorWidget.this)) {
                    EventBus.getDefault().unregister(AdRotatorWidget.this);
                }
            }
        });
        final HomeScreenWidget widget = this.widget;

        if (StringUtils.isNotEmpty(widget.getAccessibilityLabel())) {

            final RelativeLayout limiter = container;
            limiter.setContentDescription(widget.getAccessibilityLabel());
        }

        final int height = (int) getRowHeight(context);
        final float percent = getWeight(context);
        final TableRow.LayoutParams params;

        // At full weight the cell height is -1, MATCH_PARENT; otherwise it gets the fixed row
        // height. A width of 0 with a weight lets the TableRow share its width by weight.
        if (percent == maxWeight) {
            params = new TableRow.LayoutParams(0, -1);
        } else {
            params = new TableRow.LayoutParams(0, height);
        }

        params.weight = percent;
        container.setLayoutParams(params);
        renderAd();
        return container;
    }

    /**
     * Runs on the main thread because it rebuilds views. Example: with three ads the index goes 0,
     * 1, 2, then wraps to 0.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEvent(final RotateAdsEvent gcmEvent) {

        final int size = widget.getAdViewCollection().size();
        currentIndex++;

        if (currentIndex == size) {

            currentIndex = 0;
        }

        renderAd();
    }

    public final void renderAd() {

        final int maxWidth = getMaxWidth(container.getContext());
        final HomeScreenWidget widget = this.widget;
        // Copies the collection into an array-backed list so that an ad can be picked by index.
        final List<AdView> adViews =
            Arrays.asList(widget.getAdViewCollection().toArray(new AdView[0]));
        AdView adView = null;

        if (adViews != null && !adViews.isEmpty()) {

            // A single ad is always shown, at index 0, whatever currentIndex holds.
            if (adViews.size() == 1) {

                adView = adViews.get(0);

            } else {

                adView = adViews.get(currentIndex);
            }

            // Views are reported only for ads with a positive ID.
            if (adView != null && adView.getId() > 0) {

                final String itemId = adView.getId() + "";
                final AnalyticsTracker tracker = this.tracker;
                tracker.reportEvent(itemId, "ItemViewed");
            }
        }

        if (adView != null) {

            // Without an image name the earlier image stays in the container, while the link and
            // click data below are still replaced.
            if (StringUtils.isNotEmpty(adView.getImageName())) {

                final CustomRoundedImageView image =
                    new CustomRoundedImageView(container.getContext());
                final float radius = widget.getBorderRadius();
                image.setCornerRadii(radius, radius, radius, radius);

                // A border is drawn only when a color is set and the width is positive.
                if (StringUtils.isNotEmpty(widget.getBorderColor()) && widget.getBorderWidth() > 0) {

                    final double width = widget.getBorderWidth();
                    image.setBorderWidth((float) width);
                    image.setBorderColor(io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(widget.getBorderColor()));
                }

                // -1 is MATCH_PARENT in both dimensions, so the image fills the container.
                final RelativeLayout.LayoutParams size =
                    new RelativeLayout.LayoutParams(-1, -1);
                image.setLayoutParams(size);
                image.setMaxWidth(maxWidth);
                image.setCropToPadding(true);
                image.setAdjustViewBounds(true);
                final ImageView.ScaleType scaleType;

                // Fit modes 2 and 3 are also remembered by the view itself
                if (adView.getFitMode() == 3 || adView.getFitMode() == 2) {

                    final int fitMode = adView.getFitMode();
                    final ImageView.ScaleType s = ColorParser.toScaleType(fitMode);
                    image.fitMode = fitMode;
                    scaleType = s;

                } else {

                    final int type = adView.getFitMode();
                    scaleType = ColorParser.toScaleType(type);
                }

                image.setScaleType(scaleType);

                final RelativeLayout holder = container;
                final String baseUrl = grid.getImageBaseUrl();
                final String imageUrl = adView.getImageName();
                // The URL joins the grid's image base URL and the ad's image name with a slash,
                // e.g. base img and name ad.png give img/ad.png.
                imageDisplayer.displayImage(image, baseUrl + "/" + imageUrl, imageOptions);
                // Each render replaces the earlier image view in the container.
                holder.removeAllViews();
                holder.addView(image);
            }

            if (StringUtils.isNotEmpty(widget.getBgRGBA())) {

                final int color = io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(widget.getBgRGBA());
                container.setBackground(new ColorDrawable(color));
                final View touchWrapper = container;
                // The touch highlighter gets the background color as an eight-digit ARGB hex
                // string, e.g. 0xFF336699 formats as #FF336699.
                final String hex = String.format("#%08X", color);
                touchWrapper.setOnTouchListener(new TouchHighlighter(hex, 0));
            }

            // The widget's link fields are overwritten with this ad's values, so the click factory
            // acts on the ad now shown. Scan URL and action change only when this ad sets them;
            // otherwise earlier values remain.
            widget.setExternalLink(adView.isExternalLink());
            widget.setWebLink(adView.getWebLink());

            if (StringUtils.isNotEmpty(adView.getScanUrl())) {

                widget.setScanUrl(adView.getScanUrl());
            }

            if (adView.getAction() != -1) {

                widget.setAction(adView.getAction());
            }

            // Each render builds listeners for the current ad, and setOnClickListener replaces the
            // container's earlier listener.
            final View.OnClickListener clickListener =
                clickListenerFactory.getClickListener(widget);
            final View.OnClickListener analytics =
                new AdClickListener(this, adView);
            container.setOnClickListener(new CompositeClickListener(clickListener,
                analytics));
        }
    }
}
