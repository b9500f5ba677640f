/*
 * getView builds each booth row and resets every part of it on every call, because a recycled view
 * still holds the previous booth's text, icons and listeners. A number flag computed first drives
 * both the title and the subhead. Each toggle appears only when showToggles is set and the
 * subclass supplies a listener, and both hooks here return null.
 */
package boothlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.conference.Conference;

import java.util.List;

import app.image.ImageLoader;
import repository.BoothRepository;
import util.StringUtils;

/**
 * Rows of booths in a rowRes layout: the logo (unless logos are hidden), the company name (led by
 * the booth number when the list is ordered by number, rowLayout 1), the booth number under it when
 * booth numbers are shown, and the bookmark and visited toggles when showToggles is set; a toggle
 * acts through the listener that the subclass gives for the row's booth.
 */
public class BoothRowAdapter extends ArrayAdapter {

    /**
     * The layout inflated for new rows; it must contain every view id that getView looks up, or
     * the lookup returns null and binding the row fails.
     */
    public final int rowRes;
    public final BoothRepository boothDao;
    /** The list's ordering: 1 by booth number, 2 by name. */
    public final int rowLayout;
    public final boolean showToggles;
    public final ImageLoader imageDisplayer;
    /**
     * False hides booth numbers everywhere, in the title as well as the subhead.
     */
    public final boolean showBooths;
    public final boolean hideLogos;
    public final Conference conference;

    public BoothRowAdapter(Context context, int rowRes, List booths, BoothRepository boothDao, int rowLayout,
                           boolean showToggles, ImageLoader imageDisplayer, boolean showBooths, boolean hideLogos,
                           Conference conference) {
        super(context, rowRes, booths);
        this.rowRes = rowRes;
        this.boothDao = boothDao;
        this.rowLayout = rowLayout;
        this.showToggles = showToggles;
        this.imageDisplayer = imageDisplayer;
        this.showBooths = showBooths;
        this.hideLogos = hideLogos;
        this.conference = conference;
    }

    /** The bookmark toggle of a row; null leaves the row without one. */
    public View.OnClickListener getBookmarkClickListener(BoothData boothData) {
        return null;
    }

    /** The visited toggle of a row; null leaves the row without one. */
    public View.OnClickListener getVisitedClickListener(BoothData boothData) {
        return null;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A null view means there is nothing to recycle, so a new row is inflated; parent only
        // supplies the layout params and the row is not attached to it.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(rowRes, parent, false);
        }
        BoothData booth = (BoothData) getItem(position);
        // A booth counts as numbered only when numbers are shown and the text is neither empty nor
        // "0", so "0" means no number while "12A" is a number.
        boolean hasNumber = showBooths && StringUtils.isNotEmpty(booth.getCompanyBoothNumber())
                && !"0".equals(booth.getCompanyBoothNumber());

        TextView title = (TextView) view.findViewById(R.id.row_title_tv);
        // The flag passed here is true only in number order with a number present; otherwise any
        // number goes to the subhead below, so it never shows twice.
        title.setText(booth.getCompanyDisplayName(hasNumber && rowLayout == 1));
        TextView subhead = (TextView) view.findViewById(R.id.row_subhead_tv);
        // Any ordering other than 1, including 2 by name, puts the number in the subhead.
        if (hasNumber && rowLayout != 1) {
            subhead.setText(getContext().getString(R.string.booth_number, booth.getCompanyBoothNumber()));
            subhead.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a row with no number takes no space for it, and a
            // recycled row that showed one is hidden again.
            subhead.setVisibility(View.GONE);
        }

        ImageView icon = (ImageView) view.findViewById(R.id.row_icon_iv);
        // A recycled row must not keep the previous booth's logo or a load still running for it.
        icon.setImageDrawable(null);
        imageDisplayer.cancelDisplay(icon);
        // If logos are hidden or the booth has none, the icon is removed from the layout.
        if (!hideLogos && booth.hasLogo()) {
            icon.setVisibility(View.VISIBLE);
            imageDisplayer.displayImage(icon, booth.getBitmapURL());
        } else {
            icon.setVisibility(View.GONE);
        }

        ImageView bookmark = (ImageView) view.findViewById(R.id.row_bookmarked_iv);
        // With toggles off the hook is never called, and with toggles on a null from the hook
        // still hides the icon.
        View.OnClickListener bookmarkListener = showToggles ? getBookmarkClickListener(booth) : null;
        if (bookmarkListener != null) {
            bookmark.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so a recycled row never acts on the booth
            // it showed before.
            bookmark.setOnClickListener(bookmarkListener);
            // Which of the two drawables is shown follows the booth's current bookmark state,
            // chosen again on each bind.
            imageDisplayer.displayDrawable(bookmark, booth.isBookmarked() ? "drawable://2131231048" : "drawable://2131231047");
        } else {
            bookmark.setVisibility(View.GONE);
        }
        ImageView visited = (ImageView) view.findViewById(R.id.row_visited_iv);
        View.OnClickListener visitedListener = showToggles ? getVisitedClickListener(booth) : null;
        // Follows the same pattern as the bookmark toggle, driven by the hook and by isVisited.
        if (visitedListener != null) {
            visited.setVisibility(View.VISIBLE);
            visited.setOnClickListener(visitedListener);
            imageDisplayer.displayDrawable(visited, booth.isVisited() ? "drawable://2131231681" : "drawable://2131231680");
        } else {
            visited.setVisibility(View.GONE);
        }
        return view;
    }
}
