/*
 * Opens a document asset's local file in an audio-capable app, then records the tap. The
 * constructor keeps the activity, file and asset. Each click builds a view intent for the file and
 * starts it from the activity. It then reports an ItemTapped event for the asset's tracker id
 * through the activity's tracker.
 */
package com.velnevio.mydefaultpname.documents;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

import java.io.File;

import app.dispatch3.AnalyticsTracker;

public final class AudioFileClickListener implements View.OnClickListener {
    public final DocumentDetailsActivity activity;
    public final DocumentAssetData asset;
    public final File file;

    public AudioFileClickListener(DocumentDetailsActivity activity, File file, DocumentAssetData asset) {
        this.file = file;
        this.asset = asset;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.fromFile(this.file);
        // A file Uri with the wildcard audio type lets the system choose any app that declares it
        // can play audio.
        intent.setDataAndType(uri, "audio/*");
        this.activity.startActivity(intent);
        // The tap is reported only after startActivity returns, so if no app handles the intent
        // and startActivity throws, no event is recorded.
        AnalyticsTracker tracker = this.activity.getDataLoader();
        tracker.reportEvent(this.asset.getTrackerId(), "ItemTapped");
    }
}
