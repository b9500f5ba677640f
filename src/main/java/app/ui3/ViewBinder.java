/*
 * Row-binding contract: bound prepares a view, and bindValue writes one value into it along with
 * an int.
 */
package app.ui3;

import android.view.View;

public interface ViewBinder {
    void bindValue(View view, Object obj, int i);

    void bound(View view);
}
