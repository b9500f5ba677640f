/*
 * Holds a list of MoreInfoItem rows and four colours, and builds each row from its element. The
 * title is always shown; the body appears only when the element is HTML, the row is expanded and
 * the text exists. toggleExpanded flips one item's flag and redraws, and setItems swaps the list
 * and redraws. The colour setters only store values and never redraw, so they must come before the
 * first draw or be followed by a redraw.
 */
package slideshow;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.config.InfoElementTypes;
import com.velnevio.mydefaultpname.config.MoreInfoElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a more-info page: each shows its element's title on the page's bucket colours; an HTML
 * element, once expanded, shows its text below the title on the page's own colours.
 */
public final class MoreInfoAdapter extends BaseAdapter {
    public final Context context;
    public final int rowLayoutId;
    private List<MoreInfoItem> items = new ArrayList<>();
    /**
     * Colours are packed ARGB ints; until they are set they are 0, which is fully transparent.
     */
    private int backgroundColor;
    private int foregroundColor;
    private int bucketBackgroundColor;
    private int bucketForegroundColor;

    public MoreInfoAdapter(Context context, int rowLayoutId) {
        this.context = context;
        this.rowLayoutId = rowLayoutId;
    }

    public void setItems(List<MoreInfoItem> items) {
        // Null becomes an empty list; otherwise the caller's own list is kept, not a copy.
        this.items = items == null ? new ArrayList<MoreInfoItem>() : items;
        notifyDataSetChanged();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
    }

    public void setBucketBackgroundColor(int color) {
        bucketBackgroundColor = color;
    }

    public void setBucketForegroundColor(int color) {
        bucketForegroundColor = color;
    }

    /** Opens a closed row and closes an open one. */
    public void toggleExpanded(int position) {
        MoreInfoItem item = getItem(position);
        // A null flag counts as closed, so the first toggle always opens the row.
        item.setExpanded(!Boolean.TRUE.equals(item.getExpanded()));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MoreInfoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(rowLayoutId, parent, false);
        MoreInfoItem item = getItem(position);
        MoreInfoElement element = item.getElement();
        // The row background and the title use the bucket colours; only the body uses the page
        // colours.
        row.setBackgroundColor(bucketBackgroundColor);
        TextView title = row.findViewById(R.id.row_title_tv);
        title.setText(element.getTitle());
        title.setTextColor(bucketForegroundColor);
        TextView body = row.findViewById(R.id.row_subhead_tv);
        boolean showBody = element.getInfoElementType() == InfoElementTypes.HTML
                && Boolean.TRUE.equals(item.getExpanded()) && element.getText() != null;
        if (showBody) {
            // Html.FROM_HTML_MODE_LEGACY needs API level 24 or later.
            body.setText(Html.fromHtml(element.getText(), Html.FROM_HTML_MODE_LEGACY));
            body.setTextColor(foregroundColor);
            body.setBackgroundColor(backgroundColor);
            body.setVisibility(View.VISIBLE);
        } else {
            // The body is hidden whenever it is not shown, so a recycled row never keeps an
            // earlier row's body.
            body.setVisibility(View.GONE);
        }
        return row;
    }
}
