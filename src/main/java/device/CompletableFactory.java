/*
 * Adds nothing of its own; its private constructor stops instances being made outside the class.
 */
package device;

import screen.ScreenUtils;

/** The device's screen helpers (isLandscape) under the name the tutorial screen uses. */
public final class CompletableFactory extends ScreenUtils {

    private CompletableFactory() {
    }
}
