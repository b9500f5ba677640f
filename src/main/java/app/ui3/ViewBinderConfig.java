/*
 * Row settings for a list screen: the items, the row layout, an item click listener and seven
 * ViewBinder slots. The constructor starts every slot on one shared NoOpBinder, the layout on
 * recycler_row and the listener on a RowClickListener, so a caller replaces only what it needs.
 * The named accessors reach binder through binder5 and itemClickListener; binder6 and binder7 have
 * only their public fields.
 */
package app.ui3;

import android.widget.AdapterView;

import com.velnevio.aaomsevents.R;

import java.util.List;

import app.listeners.RowClickListener;

public final class ViewBinderConfig {
    /**
     * Same instance every slot starts with; comparing a slot to it by identity shows whether that
     * slot was replaced.
     */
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
        // Default listener; replace it through setListener or the public field.
        this.itemClickListener = new RowClickListener(1);
        this.binder5 = noOpBinder;
        this.binder6 = noOpBinder;
        this.binder7 = noOpBinder;
    }

    /*
     * The session list's names for the slots: its formatter writes the title, its row binder the
     * bookmark, its favorite helper the icon, its time display the text before the title, its
     * detail helper the subhead, and its listener takes the row taps.
     */
    public ViewBinder getFormatter() {
        return binder;
    }

    /**
     * Setters only store the value: passing null leaves a null slot where the constructor had put
     * a NoOpBinder.
     */
    public void setFormatter(ViewBinder formatter) {
        binder = formatter;
    }

    public ViewBinder getRowBinder() {
        return binder2;
    }

    public void setRowBinder(ViewBinder rowBinder) {
        binder2 = rowBinder;
    }

    public ViewBinder getFavoriteHelper() {
        return binder3;
    }

    public void setFavoriteHelper(ViewBinder favoriteHelper) {
        binder3 = favoriteHelper;
    }

    public ViewBinder getTimeDisplay() {
        return binder4;
    }

    public void setTimeDisplay(ViewBinder timeDisplay) {
        binder4 = timeDisplay;
    }

    public ViewBinder getDetailHelper() {
        return binder5;
    }

    public void setDetailHelper(ViewBinder detailHelper) {
        binder5 = detailHelper;
    }

    public AdapterView.OnItemClickListener getListener() {
        return itemClickListener;
    }

    public void setListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
