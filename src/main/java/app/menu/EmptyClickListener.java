/*
 * Ignores every tap, because onClick has an empty body, and keeps no state.
 */
package app.menu;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {

    }
}
