package dispatch;

/** Posted on the event bus when the event's app record has been refreshed; banners reload. */
public final class AppInfoRefreshEvent {
}
