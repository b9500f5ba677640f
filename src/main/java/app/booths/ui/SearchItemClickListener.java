/*
 * Posts the stored text as a TextHolder2 event on the default EventBus when clicked, so every
 * subscriber to that event type receives it.
 */
package app.booths.ui;

import android.view.View;

public final class SearchItemClickListener implements View.OnClickListener {
    public final String text;

    public SearchItemClickListener(String str) {
        this.text = str;
    }

    @Override
    public void onClick(View view) {
        org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
        TextHolder2 event = new TextHolder2();
        event.text = this.text;
        eventBus.post(event);
    }
}
