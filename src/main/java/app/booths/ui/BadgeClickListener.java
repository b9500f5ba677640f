/*
 * Handles a tap on a booth badge: a badge with a URL opens it, otherwise its name shows in a
 * snackbar posted on the EventBus.
 */
package app.booths.ui;

import android.text.TextUtils;
import android.view.View;

import app.navigation.Navigator;
import app.snackbar.SnackbarMessage;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import org.greenrobot.eventbus.EventBus;

public final class BadgeClickListener implements View.OnClickListener {
    public final Badge badge;
    public final TaskCompletable boothDetail;

    public BadgeClickListener(TaskCompletable boothDetailFragment, Badge badge2) {
        this.badge = badge2;
        this.boothDetail = boothDetailFragment;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null like an empty URL, so both fall through to the snackbar.
        if (!TextUtils.isEmpty(this.badge.getBadgeUrl())) {
            Navigator.openUrl(this.boothDetail.getContext(), this.badge.getBadgeUrl());
            return;
        }
        ConfigInfo config = this.boothDetail.getConferenceInfo().getConfig();
        // The snackbar lasts 2500 ms and uses the conference's navigation bar colors.
        EventBus.getDefault().post(new SnackbarMessage(2500L, this.badge.getBadgeName(), config.getNavBgColor(), config.getNavFgColor()));
    }
}
