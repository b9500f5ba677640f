/*
 * Builds the Android view for one home-screen grid tile, choosing between two layouts by
 * widgetType. Type 0 is a countdown tile: an optional background image and gradient, a bottom row
 * of per-unit countdown cells, an optional heading above that row and a rounded, bordered
 * background. Every other type is a message tile: an optional header and footer with a body
 * between them that is filled in later. Each countdown cell runs its own ticker and reports text
 * changes to the one watcher stored in countdownWatcher, so createView must create that watcher
 * before any cell.
 */
package app.jalralix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.makeramen.roundedimageview.RoundedImageView;

import app.helpers.AppCallbacks;
import app.media.AppServices;
import app.media.CompatAdapter;
import app.media.MediaHelper;
import app.slideshow.LayoutPoster;
import androidx.core.content.ContextCompat;
import app.countdown.CountdownCallback;
import countdownview.CountdownTextView;
import countdownview.CountdownTicker;
import leads.CountdownWatcher;
import touch.TouchHighlighter;
import util.StringUtils;

import java.util.concurrent.TimeUnit;

public final class GridWidgetView
extends BaseWidgetView {
    /**
     * Assigned in the countdown branch of createView before any cell exists; createCountdownCell
     * casts it to CountdownWatcher and registers it on each cell, so all cells of one view share
     * one watcher.
     */
    public Object countdownWatcher;
    /**
     * Picks the layout in createView: 0 gives the countdown tile, any other value gives the
     * message tile.
     */
    public final int widgetType;

    /**
     * The first five arguments go unchanged to the base class; only widgetType is kept here.
     */
    public GridWidgetView(HomeScreenGrid homeScreenGrid, HomeScreenWidget homeScreenWidget, Conference conference, int n2, AdClickListenerFactory adClickListenerFactory, int widgetType) {
        super(homeScreenGrid, homeScreenWidget, conference, n2, adClickListenerFactory);
        this.widgetType = widgetType;
    }

    /** The shared image loader of the screens (type 0), which shows the message rows' icons. */
    public final app.image.ImageLoader imageLoader = app.imagecache.ImageLoaderFactory.getLoader(0);

    /** Where the signed-in account comes from, whose access level the message rows check. */
    public Conference getAccountSource() {
        return this.conference;
    }

    /** The event's settings; their image base address prefixes the message row icons. */
    public com.velnevio.mydefaultpname.config.EventJson getEventInfo() {
        return this.conference.getConfig().getEventJson();
    }

    @Override
    public final View createView(Context context) {
        // The default branch always returns, so only widgetType 0 reaches the countdown code after
        // the switch.
        switch (this.widgetType) {
            default: {
                RelativeLayout relativeLayout = new RelativeLayout(context);
                if (StringUtils.isNotEmpty(this.widget.getAccessibilityLabel())) {
                    relativeLayout.setContentDescription(this.widget.getAccessibilityLabel());
                }
                // Width 0 with a weight makes the tile's width its weighted share of the TableRow,
                // while the height is fixed to the row height.
                int rowHeight = (int)this.getRowHeight(context);
                relativeLayout.setLayoutParams(new TableRow.LayoutParams(0, rowHeight, this.getWeight(context)));
                if (StringUtils.isNotEmpty(this.widget.getHeading())) {
                    TextView headerView = new TextView(relativeLayout.getContext());
                    // The heading colour must be a string Color.parseColor accepts, or this
                    // throws.
                    headerView.setTextColor(Color.parseColor(this.widget.getHeadingColor()));
                    RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, -2);
                    headerParams.setMargins(5, 5, 5, 15);
                    // The values are Gravity constants: "left" maps to LEFT (3), "right" to RIGHT
                    // (5), and anything else, including null, to CENTER_HORIZONTAL (1).
                    headerView.setGravity("left".equals(this.widget.getHeadingJustification()) ? 3 : ("right".equals(this.widget.getHeadingJustification()) ? 5 : 1));
                    headerView.setLayoutParams(headerParams);
                    // The body is placed below this id, so it is set even though nothing else
                    // looks the header up.
                    headerView.setId(R.id.homeScreenMessageHeaderId);
                    if (this.widget.isHeadingIsBold()) {
                        // Only the bold path parses the heading as HTML; the plain path shows any
                        // tags as literal text.
                        headerView.setText(Html.fromHtml("<b>" + this.widget.getHeading() + "</b>"));
                    } else {
                        headerView.setText(this.widget.getHeading());
                    }
                    if ("big".equals(this.widget.getHeadingFontSize())) {
                        headerView.setTextSize(0, relativeLayout.getContext().getResources().getDimension(R.dimen.standard_text_large));
                    } else {
                        headerView.setTextSize(0, relativeLayout.getContext().getResources().getDimension(R.dimen.standard_text));
                    }
                    relativeLayout.addView(headerView);
                }
                if (StringUtils.isNotEmpty(this.widget.getFooter())) {
                    TextView footerView = new TextView(relativeLayout.getContext());
                    footerView.setTextColor(Color.parseColor(this.widget.getFooterColor()));
                    // The footer is 80 px tall, aligned to the parent's bottom (rule 12) and
                    // centred (gravity 17).
                    RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(-1, 80);
                    footerParams.setMargins(5, 5, 5, 5);
                    footerParams.addRule(12);
                    footerView.setGravity(17);
                    footerView.setLayoutParams(footerParams);
                    footerView.setId(R.id.homeScreenMessageFooterId);
                    if (this.widget.isFooterIsBold()) {
                        footerView.setText(Html.fromHtml("<b>" + this.widget.getFooter() + "</b>"));
                    } else {
                        footerView.setText(this.widget.getFooter());
                    }
                    if (StringUtils.isNotEmpty(this.widget.getFooterBgColor())) {
                        int footerBgColor = Color.parseColor(this.widget.getFooterBgColor());
                        footerView.setBackground(new ColorDrawable(footerBgColor));
                        // %08X prints the colour as eight-digit ARGB hex, for example opaque red
                        // 0xFFFF0000 becomes "#FFFF0000"; negative ints print as their unsigned
                        // bits.
                        String colorHex = String.format("#%08X", new Object[]{footerBgColor});
                        footerView.setOnTouchListener(new TouchHighlighter(colorHex, 0));
                    }
                    footerView.setTextSize(0, relativeLayout.getContext().getResources().getDimension(R.dimen.standard_text));
                    // The action is set on the widget before the factory is asked for its click
                    // listener, so the listener is built for a widget that already has this
                    // action. Only tiles with a footer get a click listener here.
                    this.widget.setAction(8);
                    relativeLayout.setOnClickListener(this.clickListenerFactory.getClickListener(this.widget));
                    relativeLayout.addView(footerView);
                }
                boolean hasHeading = StringUtils.isNotEmpty(this.widget.getHeading());
                boolean hasFooter = StringUtils.isNotEmpty(this.widget.getFooter());
                // Rule 3 puts the body below the header and rule 2 puts it above the footer. If
                // either one is missing, its rule is skipped and the body reaches that edge of the
                // tile.
                RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(-1, -1);
                if (hasHeading) {
                    bodyParams.addRule(3, R.id.homeScreenMessageHeaderId);
                }
                if (hasFooter) {
                    bodyParams.addRule(2, R.id.homeScreenMessageFooterId);
                }
                bodyParams.setMargins(15, 5, 15, 5);
                LinearLayout bodyLayout = new LinearLayout(relativeLayout.getContext());
                // The body stacks its children vertically from the bottom (gravity 80, orientation
                // 1). View.post defers LayoutPoster to the UI thread's queue, so it runs after
                // this method returns.
                bodyLayout.setGravity(80);
                bodyLayout.setOrientation(1);
                bodyLayout.setLayoutParams(bodyParams);
                bodyLayout.post(new LayoutPoster(6, this, bodyLayout));
                relativeLayout.addView(bodyLayout);
                // The background goes on the whole tile last, and a TouchHighlighter built from
                // the same colour's hex is attached with mode 0.
                if (StringUtils.isNotEmpty(this.widget.getBgRGBA())) {
                    int bgColor = io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(this.widget.getBgRGBA());
                    relativeLayout.setBackground(new ColorDrawable(bgColor));
                    String colorHex = String.format("#%08X", new Object[]{bgColor});
                    relativeLayout.setOnTouchListener(new TouchHighlighter(colorHex, 0));
                }
                return relativeLayout;
            }
            case 0: 
        }
        RelativeLayout relativeLayout = new RelativeLayout(context);
        if (StringUtils.isNotEmpty(this.widget.getAccessibilityLabel())) {
            // The description is computed once, when the view is built, so it does not follow the
            // ticking cells afterwards.
            relativeLayout.setContentDescription(this.buildRemainingText());
        }
        // This must precede every createCountdownCell call below, because each new cell registers
        // this watcher as its text listener.
        this.countdownWatcher = new CountdownWatcher(1, this, relativeLayout);
        int rowHeight = (int)this.getRowHeight(context);
        relativeLayout.setLayoutParams(new TableRow.LayoutParams(0, rowHeight, this.getWeight(context)));
        int imageWidth = this.getImageWidth(context);
        if (StringUtils.isNotEmpty(this.widget.getBgImage())) {
            boolean isLarge = context.getResources().getBoolean(R.bool.islarge);
            HomeScreenGrid homeScreenGrid = this.grid;
            // Phones (islarge false) use the phone image when one is set; tablets, or phones
            // without one, use bgImage. Either way the URL is the grid's image base plus "/" plus
            // the file name.
            if (!isLarge && StringUtils.isNotEmpty(this.widget.getBackgroundPhoneImage())) {
                loadImage(relativeLayout, imageWidth, homeScreenGrid.getImageBaseUrl() + "/" + this.widget.getBackgroundPhoneImage(), false);
            } else {
                loadImage(relativeLayout, imageWidth, homeScreenGrid.getImageBaseUrl() + "/" + this.widget.getBgImage(), false);
            }
        }
        if (this.widget.isBgImageGradOn()) {
            RoundedImageView roundedImageView = new RoundedImageView(relativeLayout.getContext());
            RelativeLayout.LayoutParams gradientParams = new RelativeLayout.LayoutParams(-1, -2);
            gradientParams.addRule(12);
            roundedImageView.setLayoutParams(gradientParams);
            roundedImageView.setImageDrawable(ContextCompat.getDrawable(relativeLayout.getContext(), R.drawable.bottom_gradient));
            roundedImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            float bottomRadius = this.widget.getBorderRadius();
            float bottomRadius2 = this.widget.getBorderRadius();
            // only the bottom corners of the gradient overlay are rounded
            roundedImageView.setCornerRadius(0.0f, 0.0f, bottomRadius, bottomRadius2);
            if (this.hasBorder()) {
                // The padding is twice the border width in raw pixels, truncated; a width of 1.5
                // gives 3 px.
                int paddingPx = (int)(this.widget.getBorderWidth() * 2.0);
                roundedImageView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            }
            relativeLayout.addView(roundedImageView);
        }
        LinearLayout countdownHolder = new LinearLayout(relativeLayout.getContext());
        countdownHolder.setId(R.id.countDownHolder);
        // The holder spans the tile width, sits at the parent's bottom and centres its cells
        // horizontally.
        RelativeLayout.LayoutParams holderParams = new RelativeLayout.LayoutParams(-1, -2);
        holderParams.addRule(12);
        countdownHolder.setGravity(1);
        int marginPx = relativeLayout.getContext().getResources().getDimensionPixelSize(R.dimen.triple_spacer);
        if (this.hasBorder()) {
            // With a border, the bottom margin becomes twice the border width in dp. A width of 2
            // on a density-3.0 screen gives 4 dp, which is 12 px.
            marginPx = (int)TypedValue.applyDimension(1, (float)(this.widget.getBorderWidth() * 2.0), relativeLayout.getContext().getResources().getDisplayMetrics());
        }
        holderParams.setMargins(0, 0, 0, marginPx);
        countdownHolder.setLayoutParams(holderParams);
        countdownHolder.setOrientation(0);
        // Each enabled unit adds one cell, in the order days, hours, minutes, seconds, each
        // counting toward the same unixStart.
        boolean hasCountdownCell = false;
        if (this.widget.isDaysDisplayed()) {
            countdownHolder.addView(this.createCountdownCell(relativeLayout, relativeLayout.getContext().getResources().getString(R.string.days), new MediaHelper(0), this.widget.getUnixStart()));
            hasCountdownCell = true;
        }
        if (this.widget.isHoursDisplayed()) {
            countdownHolder.addView(this.createCountdownCell(relativeLayout, relativeLayout.getContext().getResources().getString(R.string.hours), new AppCallbacks(), this.widget.getUnixStart()));
            hasCountdownCell = true;
        }
        if (this.widget.isMinsDisplayed()) {
            countdownHolder.addView(this.createCountdownCell(relativeLayout, relativeLayout.getContext().getResources().getString(R.string.minutes), new AppServices(), this.widget.getUnixStart()));
            hasCountdownCell = true;
        }
        if (this.widget.isSecsDisplayed()) {
            countdownHolder.addView(this.createCountdownCell(relativeLayout, relativeLayout.getContext().getResources().getString(R.string.seconds), new CompatAdapter(14), this.widget.getUnixStart()));
            hasCountdownCell = true;
        }
        if (!hasCountdownCell) {
            // invisible placeholder cell so the holder keeps its height
            View view = this.createCountdownCell(relativeLayout, relativeLayout.getContext().getResources().getString(R.string.days), new MediaHelper(0), this.widget.getUnixStart());
            // INVISIBLE (4) keeps the cell's space but hides it. Because of this fallback the
            // holder always has at least one child, which the round-mode code below relies on.
            view.setVisibility(4);
            countdownHolder.addView(view);
        }
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the ticking cells and
        // read the tile's content description instead.
        countdownHolder.setImportantForAccessibility(2);
        if (1 == this.widget.getRoundMode()) {
            // Round mode 1 gives every cell a bottom-rounded background tinted with the sub-widget
            // colour, replacing the flat ColorDrawable set in createCountdownCell.
            for (int i = 0; i < countdownHolder.getChildCount(); ++i) {
                View view = countdownHolder.getChildAt(i);
                GradientDrawable gradientDrawable = (GradientDrawable)countdownHolder.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom);
                if (gradientDrawable == null) continue;
                gradientDrawable.setColor(io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(-1, this.widget.getSubWidgetBgColor()));
                view.setBackground(gradientDrawable);
            }
        } else if (2 == this.widget.getRoundMode() && countdownHolder.getChildCount() > 0) {
            // Round mode 2 rounds only the outer corners: the first cell gets bottom-left and the
            // last gets bottom-right. With a single cell both go on the same view, and
            // bottom-right, set second, wins.
            View view = countdownHolder.getChildAt(0);
            GradientDrawable gradientDrawable = (GradientDrawable)countdownHolder.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom_left);
            if (gradientDrawable != null) {
                gradientDrawable.setColor(io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(-1, this.widget.getSubWidgetBgColor()));
                view.setBackground(gradientDrawable);
            }
            view = countdownHolder.getChildAt(countdownHolder.getChildCount() - 1);
            GradientDrawable gradientDrawable2 = (GradientDrawable)countdownHolder.getContext().getResources().getDrawable(R.drawable.countdown_rounded_bottom_right);
            if (gradientDrawable2 != null) {
                gradientDrawable2.setColor(io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(-1, this.widget.getSubWidgetBgColor()));
                view.setBackground(gradientDrawable2);
            }
        }
        relativeLayout.addView(countdownHolder);
        if (StringUtils.isNotEmpty(this.widget.getHeading())) {
            TextView textView = new TextView(relativeLayout.getContext());
            textView.setTextColor(android.support.v4.media.session.ViewHelper.parseColor(-16777216, this.widget.getHeadingColor()));
            RelativeLayout.LayoutParams headingParams = new RelativeLayout.LayoutParams(-1, -1);
            // Rule 2 keeps the heading above the countdown row. "top" adds nothing more, "bottom"
            // also aligns to the parent's bottom (12), and "center" centres vertically (15).
            headingParams.addRule(2, R.id.countDownHolder);
            int gravity = "left".equals(this.widget.getHeadingJustification()) ? 3 : ("right".equals(this.widget.getHeadingJustification()) ? 5 : 1);
            if (!"top".equals(this.widget.getHeadingLocation())) {
                if ("bottom".equals(this.widget.getHeadingLocation())) {
                    headingParams.addRule(12);
                } else if ("center".equals(this.widget.getHeadingLocation())) {
                    headingParams.addRule(15, -1);
                }
            }
            // A left or right icon justification replaces the params entirely with wrap-width
            // params placed right of (1) or left of (0) the icon id, so the above-row and location
            // rules set just before are dropped in that case.
            if ("left".equals(this.widget.getIconJustification())) {
                headingParams = new RelativeLayout.LayoutParams(-2, -1);
                headingParams.addRule(1, R.id.homeScreenIconId);
            } else if ("right".equals(this.widget.getIconJustification())) {
                headingParams = new RelativeLayout.LayoutParams(-2, -1);
                headingParams.addRule(0, R.id.homeScreenIconId);
            }
            // 0x10 adds CENTER_VERTICAL to the horizontal gravity picked above.
            textView.setGravity(gravity | 0x10);
            marginPx = relativeLayout.getContext().getResources().getDimensionPixelSize(R.dimen.triple_spacer);
            if (this.hasBorder()) {
                // With a border, the side margins equal the border width in dp, not twice it as in
                // the countdown row's margin.
                marginPx = (int)TypedValue.applyDimension(1, (float)this.widget.getBorderWidth(), relativeLayout.getContext().getResources().getDisplayMetrics());
            }
            headingParams.setMargins(marginPx, 0, marginPx, 0);
            textView.setLayoutParams(headingParams);
            String heading = this.widget.getHeading();
            textView.setId(R.id.homeScreenCaptionId);
            if (this.widget.isBold()) {
                textView.setText(Html.fromHtml("<b>" + heading + "</b>"));
            } else {
                // Unlike the message header, both paths here parse the heading as HTML.
                textView.setText(Html.fromHtml(heading));
            }
            // Unit 2 is SP, so the truncated value from getFontSizePx is read as scale-independent
            // pixels.
            textView.setTextSize(2, (int)this.getFontSizePx(relativeLayout.getContext(), this.widget.getFontSize()));
            if (this.widget.isHeadingShadow()) {
                // A black shadow with radius 25 and offsets of 10 in x and y.
                textView.setShadowLayer(25.0f, 10.0f, 10.0f, -16777216);
            }
            relativeLayout.addView(textView);
        }
        if (StringUtils.isNotEmpty(this.widget.getBgRGBA())) {
            int bgColor = io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(this.widget.getBgRGBA());
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(this.widget.getBorderRadius());
            gradientDrawable.setColor(bgColor);
            if (this.hasBorder()) {
                // The stroke is twice the border width in pixels, matching the gradient overlay's
                // padding, and is drawn inside the same rounded shape as the fill.
                gradientDrawable.setStroke((int)(this.widget.getBorderWidth() * 2.0), io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(this.widget.getBorderColor()));
            }
            relativeLayout.setBackground(gradientDrawable);
            String colorHex = String.format("#%08X", new Object[]{bgColor});
            relativeLayout.setOnTouchListener(new TouchHighlighter(colorHex, 1));
        }
        // Unlike the message tile, the countdown tile always gets a click listener, whether or not
        // it has a background colour.
        relativeLayout.setOnClickListener(this.clickListenerFactory.getClickListener(this.widget));
        return relativeLayout;
    }

    // Spoken form of the remaining time, used as the content description.
    public String buildRemainingText() {
        long now = System.currentTimeMillis() / 1000L;
        // Seconds until start; it is negative once the start time has passed.
        long secondsLeft = this.widget.getUnixStart() - now;
        // Periods are removed from the heading before the time fields are appended. A null
        // heading is treated as empty.
        String heading = this.widget.getHeading() == null ? "" : this.widget.getHeading().replace(".", "");
        // Each unit is the total in that unit minus what the larger units already hold, clamped at
        // 0. For 93784 s: days 1, hours 26-24=2, minutes 1563-1440-120=3, giving "<heading> 1 days
        // 2 hours 3 minutes". Seconds are never spoken. TimeUnit truncates toward zero, so -90 s
        // gives minutes -1, clamped to 0. A null heading leaves a leading space.
        return new StringBuilder(heading).append(" ").append((int)Math.max(TimeUnit.SECONDS.toDays(secondsLeft), 0L) + " days").append(" ").append((int)Math.max(TimeUnit.SECONDS.toHours(secondsLeft) - TimeUnit.DAYS.toHours(TimeUnit.SECONDS.toDays(secondsLeft)), 0L) + " hours").append(" ").append((int)Math.max(TimeUnit.SECONDS.toMinutes(secondsLeft) - TimeUnit.DAYS.toMinutes(TimeUnit.SECONDS.toDays(secondsLeft)) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(secondsLeft) - TimeUnit.DAYS.toHours(TimeUnit.SECONDS.toDays(secondsLeft))), 0L) + " minutes").toString();
    }

    /**
     * Returns the cell without adding it; the caller adds it to the holder. The suffix labels the
     * unit, and the callback is handed to this cell's ticker.
     */
    public CountdownTextView createCountdownCell(RelativeLayout layout, String suffix, CountdownCallback callback, long unixStart) {
        CountdownTextView textView = new CountdownTextView(layout.getContext());
        // Each cell gets its own Handler, bound to the calling thread's Looper, and the ticker is
        // posted right away, so the countdown starts before the cell is attached.
        textView.handler = new Handler();
        textView.ticker = new CountdownTicker(textView, unixStart, callback, suffix);
        textView.handler.post(textView.ticker);
        // Cells have a fixed width from countdown_textview_width, with spacer margins left and
        // right and spacer padding top and bottom.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)layout.getContext().getResources().getDimension(R.dimen.countdown_textview_width), -2);
        int spacer = (int)layout.getContext().getResources().getDimension(R.dimen.spacer);
        params.setMargins(spacer, 0, spacer, 0);
        textView.setLayoutParams(params);
        textView.setPadding(0, spacer, 0, spacer);
        textView.setTextColor(android.support.v4.media.session.ViewHelper.parseColor(-16777216, this.widget.getSubWidgetFgColor()));
        // This flat background stays only when round mode is neither 1 nor 2, or on the middle
        // cells in mode 2.
        textView.setBackground(new ColorDrawable(io.getstream.chat.android.ui.utils.ColorUtils.colorFromRgba(-1, this.widget.getSubWidgetBgColor())));
        textView.setGravity(1);
        textView.setImportantForAccessibility(2);
        // Every text change of this cell notifies the shared watcher created in createView.
        textView.addTextChangedListener((CountdownWatcher)this.countdownWatcher);
        return textView;
    }
}
