/*
 * Formats a post's display date as month/day/year, without leading zeros, into a text view.
 */
package feedrow;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.feed.FeedData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ui3.ViewBinder;

/**
 * The date of a post in its row, in the form of the feed's day bar ("M/d/yyyy").
 */
public final class FeedToolbarModel implements ViewBinder {
    @Override
    public void bindValue(View view, Object obj, int i) {
        // Date takes getDisplayDate as epoch milliseconds. The fixed US locale keeps the digits
        // independent of the device language. The device's default time zone applies, and a new
        // formatter is made per call.
        if (!(view instanceof TextView) || !(obj instanceof FeedData)) {
            return;
        }
        ((TextView) view).setText(new SimpleDateFormat("M/d/yyyy", Locale.US).format(new Date(((FeedData) obj).getDisplayDate())));
    }

    @Override
    public void bound(View view) {
    }
}
