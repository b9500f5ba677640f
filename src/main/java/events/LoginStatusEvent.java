package events;

/** Posted when a scanned login was refused or could not be sent. */
public final class LoginStatusEvent {
}
