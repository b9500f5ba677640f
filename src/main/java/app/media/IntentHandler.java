/*
 * Declares one callback that receives an Intent.
 */
package app.media;

import android.content.Intent;

/**
 * Handles an intent delivered to it.
 */
public interface IntentHandler {
    void onIntent(Intent intent);
}
