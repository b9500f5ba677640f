/*
 * Binds a poster list row's TextView: bindValue renders the title as HTML, and bound then applies
 * the colour fixed when the binder was made.
 */
package com.velnevio.mydefaultpname.posters;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.ui3.ViewBinder;

/** Draws a poster row's title (it may hold simple HTML) in the list's cell text colour. */
public final class PosterTitleBinder implements ViewBinder {
    public final int textColor;

    public PosterTitleBinder(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        PosterData poster = (PosterData) item;
        TextView textView = (TextView) view;
        // A null title is shown as empty text rather than passed to Html.fromHtml.
        textView.setText(Html.fromHtml(poster.getTitle() == null ? "" : poster.getTitle(), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void bound(View view) {
        ((TextView) view).setTextColor(this.textColor);
    }
}
