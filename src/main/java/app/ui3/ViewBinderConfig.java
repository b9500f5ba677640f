package app.ui3;

import android.widget.AdapterView;

import com.velnevio.aaomsevents.R;

import java.util.List;

import app.listeners.RowClickListener;

/**
 * Row layout, items, click handler and seven binder slots. Every slot starts as one shared no-op
 * binder.
 */
public final class ViewBinderConfig {
    public final NoOpBinder defaultBinder;
    public List items;
    public int layoutId;
    public AdapterView.OnItemClickListener itemClickListener;

    public ViewBinder binder;
    public ViewBinder binder2;
    public ViewBinder binder3;
    public ViewBinder binder4;
    public ViewBinder binder5;
    public ViewBinder binder6;
    public ViewBinder binder7;

    public ViewBinderConfig() {
        NoOpBinder noOpBinder = new NoOpBinder();
        this.defaultBinder = noOpBinder;
        this.layoutId = R.layout.recycler_row;
        this.binder = noOpBinder;
        this.binder2 = noOpBinder;
        this.binder3 = noOpBinder;
        this.binder4 = noOpBinder;
        // Default click handler for a row.
        this.itemClickListener = new RowClickListener(1);
        this.binder5 = noOpBinder;
        this.binder6 = noOpBinder;
        this.binder7 = noOpBinder;
    }
}
