package dispatch;

/** Posted on the event bus when a new home screen grid has been stored; the home screen rebuilds. */
public final class GridReloadEvent {
}
