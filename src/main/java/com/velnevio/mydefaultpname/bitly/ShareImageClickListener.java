/*
 * Each click asks the picture screen for PermissionUtils.requiredPermissions and gives it an
 * ActionHandler of kind 3, built on this listener, which carries on once the answer is known.
 */
package com.velnevio.mydefaultpname.bitly;

import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedImageActivity;

import app.permission.PermissionUtils;
import app.ui4.ActionHandler;

/**
 * The share button of a picture screen: once storage may be used, the picture is saved on the
 * device (ActionHandler's share branch hands it to the save task); a refusal is explained.
 */
public final class ShareImageClickListener implements View.OnClickListener {

    public final FeedImageActivity activity;

    public ShareImageClickListener(FeedImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestPermissionsIfNeeded(PermissionUtils.requiredPermissions, new ActionHandler(this, 3));
    }
}
