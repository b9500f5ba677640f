/*
 * Fills a poster row's presenter text. presenterFullName is used when it has text, otherwise
 * posterPresenterName, and an empty result collapses the view.
 */
package com.velnevio.mydefaultpname.posters;

import android.view.View;
import android.widget.TextView;

import app.ui3.ViewBinder;
import util.StringUtils;

/** Shows a poster row's presenter, or nothing when the poster names none. */
public final class PosterDetailBinder implements ViewBinder {

    @Override
    public final void bindValue(View view, Object item, int position) {
        PosterData poster = (PosterData) item;
        TextView textView = (TextView) view;
        String presenter = StringUtils.hasText(poster.getPresenterFullName())
                ? poster.getPresenterFullName() : poster.posterPresenterName;
        if (StringUtils.hasText(presenter)) {
            textView.setText(presenter);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setText("");
            // GONE rather than INVISIBLE, so the empty line takes no space in the row.
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bound(View view) {
    }
}
