/*
 * Forwards each click to the exhibitor list fragment's toggleVisitedFilter, passing along the
 * clicked view.
 */
package app.booths.ui;

import android.view.View;

public final class VisitedFilterClickListener implements View.OnClickListener {
    public final ExhibitorListFragment filter;

    public VisitedFilterClickListener(ExhibitorListFragment exhibitorListFragment) {
        this.filter = exhibitorListFragment;
    }

    @Override
    public void onClick(View view) {
        filter.toggleVisitedFilter(view);
    }
}
