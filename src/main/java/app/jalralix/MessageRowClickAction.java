/*
 * A tap opens MessageDetailsActivity with the message id as its only extra, started from the
 * context of the row layout rather than from the clicked view.
 */
package app.jalralix;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.messages.MessageData;
import com.velnevio.mydefaultpname.messages.MessageDetailsActivity;

/**
 * A message row of the home screen's message widget: a tap opens the message, as a tap in the
 * message list does.
 */
public final class MessageRowClickAction implements View.OnClickListener {
    public final View layout;
    public final MessageData message;

    public MessageRowClickAction(View layout, MessageData message) {
        this.layout = layout;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(layout.getContext(), MessageDetailsActivity.class);
        // The id is read when the row is tapped, not when the action is built.
        intent.putExtra("messageId", message.getId());
        layout.getContext().startActivity(intent);
    }
}
