/*
 * Handles a tap on a link asset on the document detail screen. It runs the asset URL and the
 * current account details through LeadFilter. It opens the resulting content with
 * Navigator.openLink when the asset is marked external, and with Navigator.openUrl otherwise. It
 * then reports ItemTapped for the asset's tracker id.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;

import app.velrivik.LeadFilter;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

import app.navigation.Navigator;
import app.dispatch3.AnalyticsTracker;

public final class DocumentLinkClickListener implements View.OnClickListener {
    public final DocumentDetailsActivity activity;
    public final DocumentAssetData asset;

    public DocumentLinkClickListener(DocumentDetailsActivity activity, DocumentAssetData asset) {
        this.activity = activity;
        this.asset = asset;
    }

    @Override
    public void onClick(View v) {
        // Both branches receive the filtered content, never the raw asset URL.
        String content = new LeadFilter(EventScribeApplication.getAccountDetails(), this.asset.getUrl()).content;
        if (this.asset.isExternalLink()) {
            Navigator.openLink(this.activity, content);
        } else {
            Navigator.openUrl(this.activity, content);
        }
        AnalyticsTracker tracker = this.activity.getDataLoader();
        tracker.reportEvent(this.asset.getTrackerId(), "ItemTapped");
    }
}
