/*
 * Subclass kept only for its inherited static helpers; the protected constructor blocks direct
 * instances.
 */
package compat;

import androidx.core.content.ContextCompat;

/** ContextCompat under the name its callers use (startForegroundService and the rest). */
public class ContextHelper extends ContextCompat {

    protected ContextHelper() {
    }
}
