/*
 * Adapts a ViewBinderConfig to RecyclerView by pairing SLOT_VIEW_IDS with the binders array by
 * index. Each holder looks up its slot views once. Binders get bound when a holder is created and
 * bindValue each time an item is shown in it. Clicks go to the AdapterView-style listener with a
 * null parent.
 */
package com.velnevio.mydefaultpname.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.aaomsevents.R;

import java.util.List;

import app.ui3.ViewBinder;
import app.ui3.ViewBinderConfig;

/**
 * RecyclerView adapter over a ViewBinderConfig: each row is inflated from the config's layout, and
 * each of the config's binder slots draws one view of the row: binder the title, binder2 the
 * bookmark, binder3 the icon, binder4 the text before the title, binder5 the subhead, binder6 the
 * second subhead and binder7 the extra line. A slot whose view is not in the layout is skipped.
 * A tap on a row goes to the config's item click listener with the row's position.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RowHolder> {

    /**
     * The order must match the binders array built in the constructor; a new slot needs an entry
     * at the same index in both.
     */
    static final int[] SLOT_VIEW_IDS = {
            R.id.row_title_tv, R.id.row_bookmarked_iv, R.id.row_icon_iv, R.id.row_pretitle_tv,
            R.id.row_subhead_tv, R.id.row_second_subhead_tv, R.id.row_extra_tv};

    public final LayoutInflater inflater;
    public final List items;
    public final int layoutId;
    public final AdapterView.OnItemClickListener itemClickListener;
    public final ViewBinder[] binders;

    public RecyclerAdapter(Context context, ViewBinderConfig config) {
        this.inflater = LayoutInflater.from(context);
        this.items = config.items;
        this.layoutId = config.layoutId;
        this.itemClickListener = config.itemClickListener;
        this.binders = new ViewBinder[] {config.binder, config.binder2, config.binder3, config.binder4,
                config.binder5, config.binder6, config.binder7};
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowHolder holder = new RowHolder(inflater.inflate(layoutId, parent, false));
        // bound runs once per holder, for setup that does not depend on the item; the binder of
        // any slot whose view exists must be non-null.
        for (int slot = 0; slot < binders.length; slot++) {
            if (holder.slotViews[slot] != null) {
                binders[slot].bound(holder.slotViews[slot]);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object item = items.get(position);
        for (int slot = 0; slot < binders.length; slot++) {
            if (holder.slotViews[slot] != null) {
                // Runs on every bind, including recycled holders, so each binder must set its view
                // fully for the item rather than rely on earlier state.
                binders[slot].bindValue(holder.slotViews[slot], item, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null item list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /** One row: its slot views, looked up once. */
    public final class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View[] slotViews = new View[SLOT_VIEW_IDS.length];

        public RowHolder(View itemView) {
            super(itemView);
            for (int slot = 0; slot < SLOT_VIEW_IDS.length; slot++) {
                slotViews[slot] = itemView.findViewById(SLOT_VIEW_IDS[slot]);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is NO_POSITION while the adapter is updating, and such taps are
            // dropped; the position is also passed as the id.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && itemClickListener != null) {
                itemClickListener.onItemClick(null, view, position, position);
            }
        }
    }
}
