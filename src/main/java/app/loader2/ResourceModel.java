package app.loader2;

/**
 * The model of an Android resource that a loader turns into a stream.
 */
public final class ResourceModel {
}
