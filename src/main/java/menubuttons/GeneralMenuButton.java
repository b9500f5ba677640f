/*
 * Carries one menu button's kind and the records its click may need, and turns them into a click
 * listener. Only context and kind are fixed. The record fields start null and are filled in by
 * whoever builds the button. The listener is handed this object and its kind.
 */
package menubuttons;

import android.content.Context;
import android.view.View;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.schedules.ScheduleData;

import io.getstream.chat.android.ui.feature.messages.list.MixedClickListener;

/**
 * A button of a presentation's or a poster's menu. Its kind is the click it runs: 9 saves a
 * contact, 10 the attendee check-in scan, 11 the feed search, 12 the ARS page of the presentation
 * (or of the poster when there is no presentation).
 */
public class GeneralMenuButton {
    public final Context context;
    public final int kind;
    public Presentation presentation;
    public PosterData posterData;
    public ScheduleData scheduleData;
    public Conference conference;
    public AccountDetails accountDetails;

    public GeneralMenuButton(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    public View.OnClickListener getClickListener() {
        // Each call makes a new listener over this button and its kind.
        return new MixedClickListener(this, kind);
    }
}
