/*
 * ViewBinder whose two methods do nothing; ViewBinderConfig fills its unset slots with one shared
 * instance.
 */
package app.ui3;

import android.view.View;

public final class NoOpBinder implements ViewBinder {
    @Override // app.ui3.ViewBinder
    public void bound(View view) {
    }

    @Override // app.ui3.ViewBinder
    public final void bindValue(View view, Object obj, int i) {
    }
}
