/*
 * Keeps the attached view for use by subclasses.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * A SnapHelper that keeps the RecyclerView it is attached to, for the scrollers it creates.
 */
public abstract class BaseSnapHelper extends SnapHelper {
    public RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Stored before the superclass attaches, so the field is already set during that call;
        // passing null clears it.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }
}
