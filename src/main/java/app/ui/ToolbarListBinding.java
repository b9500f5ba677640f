/*
 * Keeps references to a RecyclerView, a title view and a Toolbar, all final and set once by the
 * constructor. The root ConstraintLayout argument is accepted but not kept in any field.
 */
package app.ui;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding holding a list, a title view and a toolbar.
 */
final public class ToolbarListBinding {
    public final RecyclerView recyclerView;
    public final AppCompatTextView titleView;
    public final Toolbar toolbar;

    public ToolbarListBinding(
        ConstraintLayout rootView,
        RecyclerView recyclerView,
        AppCompatTextView titleView,
        Toolbar toolbar
    ) {
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }
}
