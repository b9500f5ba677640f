/*
 * On a tap, asks the detail activity to request the permissions in
 * PermissionUtils.requiredPermissions if needed, passing a SwitchingDelegate that wraps this
 * listener. The file and asset sit in public final fields, so code reached through that delegate
 * can read them from the listener.
 */
package com.velnevio.mydefaultpname.documents;

import android.view.View;

import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;

import java.io.File;

import app.delegate.SwitchingDelegate;
import app.permission.PermissionUtils;

public final class DocumentPermissionClickListener implements View.OnClickListener {
    public final DocumentDetailsActivity activity;
    public final DocumentAssetData asset;
    public final File file;

    public DocumentPermissionClickListener(DocumentDetailsActivity activity, File file, DocumentAssetData asset) {
        this.file = file;
        this.asset = asset;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listener itself opens nothing; anything that depends on the permissions happens
        // through the delegate.
        this.activity.requestPermissionsIfNeeded(PermissionUtils.requiredPermissions, new SwitchingDelegate(this, 25));
    }
}
