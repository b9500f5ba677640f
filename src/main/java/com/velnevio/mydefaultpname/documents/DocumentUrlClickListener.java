/*
 * On a tap, passes the asset's URL unchanged to Navigator.openLink from the detail activity, then
 * reports ItemTapped for the asset's tracker id. Unlike the lead-filtered link listener, it makes
 * no external-link check.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

import app.navigation.Navigator;
import app.dispatch3.AnalyticsTracker;

public final class DocumentUrlClickListener implements View.OnClickListener {
    public final DocumentDetailsActivity activity;
    public final DocumentAssetData asset;

    public DocumentUrlClickListener(DocumentDetailsActivity activity, DocumentAssetData asset) {
        this.activity = activity;
        this.asset = asset;
    }

    @Override
    public void onClick(View v) {
        Navigator.openLink(this.activity, this.asset.getUrl());
        AnalyticsTracker tracker = this.activity.getDataLoader();
        tracker.reportEvent(this.asset.getTrackerId(), "ItemTapped");
    }
}
