/*
 * One callback without arguments; implementers decide what to redo when it fires.
 */
package renderers;

/**
 * Told when the capabilities of a renderer changed, so that tracks may be selected again.
 */
public interface CapabilitiesListener {
    void onCapabilitiesChanged();
}
