/*
 * Both methods default to doing nothing, so implementers override only the outcomes they need.
 */
package app.results;

/**
 * Told the result of a call, or that the call was cancelled; each receiver handles the outcomes it
 * cares about.
 */
public interface ResultCallback {
    default void onResult(Object result) {
    }

    default void onCancel() {
    }
}
