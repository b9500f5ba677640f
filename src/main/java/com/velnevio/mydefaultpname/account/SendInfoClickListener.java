/*
 * Forwards each click, with the clicked view, to the sendInfo method of the activity given at
 * construction.
 */
package com.velnevio.mydefaultpname.account;

import android.view.View;

public final class SendInfoClickListener implements View.OnClickListener {

    public final BasicProfileActivity activity;

    public SendInfoClickListener(BasicProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.sendInfo(v);
    }
}
