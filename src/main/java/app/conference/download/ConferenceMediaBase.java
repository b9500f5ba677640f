package app.conference.download;

import android.content.Context;

import androidx.media3.common.BaseDao;

import com.velnevio.mydefaultpname.conference.Conference;

/**
 * Base class bound to a single conference.
 */
public abstract class ConferenceMediaBase extends BaseDao {
  public final Conference conference;
  /** The same conference, under the name the presenter filter sources read it by. */
  public final Conference eventInfo;

  public ConferenceMediaBase(Context context, Conference conference) {
    // Passes the context and a fixed value of 2 to the parent; the conference is kept for
    // subclasses.
    super(context, 2);
    this.conference = conference;
    this.eventInfo = conference;
  }
}
