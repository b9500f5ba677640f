/*
 * Row holder for the day list: a click on its row goes to the adapter's listener with the row's
 * current adapter position and item id, and null as the parent view; the listener is read at click
 * time, so one set later still applies.
 */
package app.glance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui3.ItemClickListener;

public final class GlanceDayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public GlanceDayAdapter adapter;
    public TextView label;

    public GlanceDayViewHolder(View itemView) {
        super(itemView);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ItemClickListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onItemClick(null, this.itemView, getAdapterPosition(), getItemId());
        }
    }
}
