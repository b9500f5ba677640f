/*
 * ViewBinder that hides its view when bound and ignores values.
 */
package app.ui3;

import android.view.View;

public final class HiddenBinder implements ViewBinder {
    @Override // app.ui3.ViewBinder
    public void bound(View view) {
        // 8 is View.GONE, so the view also gives up its layout space.
        view.setVisibility(8);
    }

    @Override // app.ui3.ViewBinder
    public final void bindValue(View view, Object obj, int i) {
    }
}
