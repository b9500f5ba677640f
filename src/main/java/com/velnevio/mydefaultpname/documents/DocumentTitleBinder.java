/*
 * Sets a document row's title view to the document's short title in the color from the public
 * textColor field. The owner must assign textColor before binding, because the int default 0 is
 * fully transparent.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.TextView;

import app.ui3.ViewBinder;

public final class DocumentTitleBinder implements ViewBinder {
    public int textColor;

    @Override
    public final void bindValue(View view, Object item, int position) {
        DocumentData dd = (DocumentData) item;
        TextView textView = (TextView) view;
        textView.setTextColor(this.textColor);
        textView.setText(dd.getShortTitle());
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }
}
