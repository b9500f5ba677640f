/*
 * Two callbacks that return nothing; code and data are passed on as given.
 */
package app.error;

/**
 * Told the outcome of installing the app's startup profile.
 */
public interface ErrorHandler {
    void logCompressedProfile();

    void onResultReceived(int code, Object data);
}
