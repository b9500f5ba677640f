package events;

/** Posted when the expo hub menu asks for the whole exhibitor list in its default order, with no category. */
public final class ClearCategoryEvent {
}
