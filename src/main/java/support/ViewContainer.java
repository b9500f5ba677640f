package support;

/**
 * The screen that holds an app user list.
 */
public interface ViewContainer {
}
