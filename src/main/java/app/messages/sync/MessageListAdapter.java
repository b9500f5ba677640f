/*
 * A BaseAdapter over a raw List that getView casts to MessageData. It reuses the row it is given
 * and rewrites every view's text and visibility, so nothing carries over from the message the row
 * showed before. Item ids are simply positions.
 */
package app.messages.sync;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.messages.MessageData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import util.StringUtils;

/**
 * Rows of the message list: the title (bold while the message is unread), the text, the time it
 * was sent in dateFormat, and the bookmark mark of a bookmarked message. The caller sets items,
 * dateFormat and inflater before the list shows the adapter.
 */
public final class MessageListAdapter extends BaseAdapter {
    public List items;
    public SimpleDateFormat dateFormat;
    public int layoutId;
    public LayoutInflater inflater;

    public MessageListAdapter(Context context, int layoutId) {
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null items list counts as empty, so no rows show before items is set.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows arrive through convertView. Inflating with attachToRoot false lets the
        // list add the row itself.
        View row = convertView != null ? convertView : inflater.inflate(layoutId, parent, false);
        MessageData message = (MessageData) items.get(position);

        TextView title = (TextView) row.findViewById(R.id.row_title_tv);
        title.setText(message.getTitle());
        // Unread messages stand out in bold until the details screen marks them viewed.
        title.setTypeface(null, StringUtils.isTrue(message.getViewed()) ? Typeface.NORMAL : Typeface.BOLD);

        TextView text = (TextView) row.findViewById(R.id.row_subhead_tv);
        text.setText(message.getMsg());
        // Hidden when empty so a message with only a title takes one line. The visibility is set
        // both ways because rows are reused.
        text.setVisibility(StringUtils.isNotEmpty(message.getMsg()) ? View.VISIBLE : View.GONE);

        // The stored time is in whole seconds.
        TextView sent = (TextView) row.findViewById(R.id.row_timestamp_tv);
        if (StringUtils.isNotEmpty(message.getSentUnixTimeStamp())) {
            // Seconds times 1000 gives the milliseconds Date expects: "1700000000" becomes
            // 1700000000000. The 1000L keeps the product a long.
            sent.setText(dateFormat.format(new Date(Long.parseLong(message.getSentUnixTimeStamp()) * 1000L)));
            sent.setVisibility(View.VISIBLE);
        } else {
            sent.setVisibility(View.GONE);
        }

        ImageView bookmark = (ImageView) row.findViewById(R.id.row_bookmarked_iv);
        // The else branch must hide the icon. Otherwise a reused row that last showed a bookmarked
        // message would keep the mark.
        if (StringUtils.isTrue(message.getBookmarked())) {
            bookmark.setImageResource(R.drawable.bookmark_on);
            bookmark.setVisibility(View.VISIBLE);
        } else {
            bookmark.setVisibility(View.GONE);
        }
        return row;
    }
}
