package com.velnevio.mydefaultpname.glance;

import android.view.View;
import android.widget.AdapterView;

/**
 * Told when a day of the glance date bar is tapped; the parent is null when the row comes from a
 * RecyclerView.
 */
public interface GlanceDayClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
