package events;

/**
 * Posted when the user's schedule starts to download again; the open screen shows a progress
 * dialog until the event's data is reloaded (AppEventIdEvent).
 */
public final class ScheduleRefreshEvent {
}
