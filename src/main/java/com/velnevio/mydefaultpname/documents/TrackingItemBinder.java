/*
 * Wraps the title binder so that each bind of a document row first reports an ItemViewed event for
 * the document's tracker id. The wrapped binder then sets the title text and color.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;
import android.widget.TextView;

import app.ui3.ViewBinder;
import app.dispatch3.AnalyticsTracker;

public final class TrackingItemBinder implements ViewBinder {
    public final AnalyticsTracker tracker;
    public final DocumentTitleBinder titleBinder;

    public TrackingItemBinder(AnalyticsTracker tracker, DocumentTitleBinder titleBinder) {
        this.tracker = tracker;
        this.titleBinder = titleBinder;
    }

    @Override
    public final void bindValue(View view, Object item, int position) {
        DocumentData documentData = (DocumentData) item;
        TextView textView = (TextView) view;
        AnalyticsTracker analyticsTracker = this.tracker;
        // The event is sent on every bind, so a row recycled back onto the screen reports again;
        // nothing here filters out repeats.
        analyticsTracker.reportEvent(documentData.getTrackerId(), "ItemViewed");
        this.titleBinder.bindValue(textView, documentData, position);
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView) view;
    }
}
