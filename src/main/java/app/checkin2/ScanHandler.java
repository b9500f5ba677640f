/*
 * Callback contract for acting on a decoded scan payload within a conference.
 */
package app.checkin2;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

public interface ScanHandler {
    void handle(Context context, String payload, Conference conference);
}
