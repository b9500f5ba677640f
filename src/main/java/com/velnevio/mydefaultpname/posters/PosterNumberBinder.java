/*
 * Binds a poster row's number text. bound applies the colour given at construction, and bindValue
 * sets or hides the number for each poster.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.TextView;

import app.ui3.ViewBinder;
import util.StringUtils;

/**
 * Shows a poster row's number in the list's cell text colour; a poster without a number (or with
 * "&amp;nbsp;") shows none.
 */
public final class PosterNumberBinder implements ViewBinder {
    public final int textColor;

    public PosterNumberBinder(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        PosterData poster = (PosterData) item;
        TextView textView = (TextView) view;
        String number = poster.getPosterNumber();
        // A number that is exactly "&nbsp;" is hidden in the same way as a missing one.
        if (StringUtils.hasText(number) && !"&nbsp;".equals(number)) {
            textView.setText(number);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            // GONE, so a row without a number gives that cell no space.
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
        ((TextView) view).setTextColor(this.textColor);
    }
}
