/*
 * Adds nothing to AccountShareTask: built from a context and a conference, it stores sync records
 * exactly as its parent does.
 */
package sharing;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * The share task of a screen and its conference under the name the feed rows build it by: what a
 * post's like needs to queue its sync record.
 */
public class ConferenceContext extends AccountShareTask {
    public ConferenceContext(Context context, Conference conference) {
        super(context, conference);
    }
}
