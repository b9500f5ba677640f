/*
 * Gates a click on a case-insensitive substring check: when text and filter are both non-empty,
 * the delegate runs only if text contains filter, and otherwise an error dialog shows the given
 * message or, when that is empty, the access_level_error_message string.
 */
package app.ui2;

import android.view.View;


import com.velnevio.aaomsevents.R;

import util.StringUtils;

/**
 * Runs the delegate only if the text contains the filter; otherwise shows an error dialog.
 */
public final class AccessCheckClickListener
implements View.OnClickListener {
    public final String errorMessage;
    public final String filter;
    public final View.OnClickListener delegate;
    public final String text;

    public AccessCheckClickListener(String filter, String text, String errorMessage, View.OnClickListener delegate) {
        this.filter = filter;
        this.text = text;
        this.errorMessage = errorMessage;
        this.delegate = delegate;
    }

    public void onClick(View v) {
            if ((StringUtils.isNotEmpty(this.text)) && (StringUtils.isNotEmpty(this.filter))) {
                // For example, text "Gold Member" with filter "gold" passes, while filter "silver"
                // shows the dialog.
                if (text.toLowerCase().contains(filter.toLowerCase())) {
                    delegate.onClick(v);
                } else if (StringUtils.isNotEmpty(errorMessage)) {
                    android.support.v4.media.session.ViewHelper.showMessageDialog(v.getContext(), "Error", errorMessage);
                } else {
                    android.support.v4.media.session.ViewHelper.showMessageDialog(v.getContext(), "Error", v.getContext().getString(R.string.access_level_error_message));
                }
                return;
            } else {
                // With either text or filter empty no check is made and the click always goes
                // through.
                delegate.onClick(v);
            }

    }
}
