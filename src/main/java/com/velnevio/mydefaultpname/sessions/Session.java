/*
 * Each getter reads the stored SessionData, except type, date, start and end, which prefer the
 * paired PresentationData when it gives a non-null value. Stored times are Unix seconds as text,
 * shown in US English in the device's default time zone. Id, name and number each have two getters
 * that return the same value.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A session of the schedule as its header shows it: the stored SessionData, with its date and
 * times as the event's presentations of that session give them (the stored times otherwise).
 * Sessions carry no abstract and no presentation of their own in the stored row.
 */
public class Session implements Serializable {

	private static final long serialVersionUID = 1L;

	public final SessionData sessionData;
	/** A presentation of the session, which carries the event's own date and time texts; may be null. */
	public final PresentationData presentation;

	public Session(SessionData sessionData, PresentationData presentation) {
		this.sessionData = sessionData;
		this.presentation = presentation;
	}

	public String getId() {
		return sessionData.getSessionID();
	}

	public String getName() {
		return sessionData.getSessionName();
	}

	public String getNumber() {
		return sessionData.getSessionNumber();
	}

	public String getSessionName() {
		return getName();
	}

	public String getSessionNumber() {
		return getNumber();
	}

	/** The session's type, as its presentations give it. */
	public String getType() {
		return presentation != null ? presentation.getSessionType() : null;
	}

	public String getRoom() {
		return sessionData.sessionRoom;
	}

	public String getAbstract() {
		return null;
	}

	/** The harvester id of a presentation that stands for the whole session; stored sessions have none. */
	public String getHarvID() {
		return null;
	}

	public String getDate() {
		if (presentation != null && presentation.getDate() != null) {
			return presentation.getDate();
		}
		// This runs only without a presentation date; the pattern spells out the weekday and month
		// names in English.
		return format(sessionData.sessionStartUnix, "EEEE, MMMM d, yyyy");
	}

	public String getStartTime() {
		if (presentation != null && presentation.getSessionStart() != null) {
			return presentation.getSessionStart();
		}
		// Example: "3600" gives 1:00 AM when the device zone is UTC, and a different time in other
		// zones.
		return format(sessionData.sessionStartUnix, "h:mm a");
	}

	public String getEndTime() {
		if (presentation != null && presentation.getSessionEnd() != null) {
			return presentation.getSessionEnd();
		}
		return format(sessionData.sessionEndUnix, "h:mm a");
	}

	/** On-demand sessions, like on-demand presentations, start on the first day of the year (UTC). */
	public boolean isOnDemand() {
		try {
			// The zone is fixed to UTC here, unlike in format, so the day test does not shift with
			// the device. Example: "0" falls on day 1 and counts as on demand; "86400", one day
			// later, falls on day 2 and does not.
			Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			calendar.setTimeInMillis(Long.parseLong(sessionData.sessionStartUnix) * 1000L);
			return calendar.get(Calendar.DAY_OF_YEAR) == 1;
		} catch (NumberFormatException e) {
			// A null or non-numeric start is never on demand.
			return false;
		}
	}

	private static String format(String unixSeconds, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).format(new Date(Long.parseLong(unixSeconds) * 1000L));
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
