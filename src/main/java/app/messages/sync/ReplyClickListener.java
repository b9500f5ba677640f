/*
 * Forwards every click, with the tapped view, to MessageDetailsActivity.reply. It keeps no state
 * beyond the activity it was given.
 */
package app.messages.sync;

import android.view.View;

import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;

/**
 * The reply button of a message: opens the reply dialog of the message screen.
 */
public final class ReplyClickListener implements View.OnClickListener {

    public final MessageDetailsActivity activity;

    public ReplyClickListener(MessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reply(view);
    }
}
