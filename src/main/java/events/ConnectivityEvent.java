package events;

/** Posted on the event bus by the lead profile's menu: opens the engagement page (online). */
public final class ConnectivityEvent {
}
