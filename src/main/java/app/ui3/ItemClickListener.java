/*
 * Mirrors AdapterView.OnItemClickListener's signature, so list rows and RecyclerView rows share
 * one callback.
 */
package app.ui3;

import android.view.View;
import android.widget.AdapterView;

/**
 * Told when a list row is tapped; the parent is null when the row comes from a RecyclerView.
 */
public interface ItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
