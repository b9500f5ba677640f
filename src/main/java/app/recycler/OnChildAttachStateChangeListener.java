/*
 * Callback pair fired as child views attach to or detach from the window.
 */
package app.recycler;

import android.view.View;

public interface OnChildAttachStateChangeListener {
    void onChildViewAttachedToWindow(View view);

    void onChildViewDetachedFromWindow(View view);
}
