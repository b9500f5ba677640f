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
 * The rows of a recycler list, built from a ViewBinderConfig: each row is inflated from the
 * config's layout and each binder slot draws one view of it (binder the title, binder2 the
 * bookmark, binder3 the thumbnail, binder4 the subhead, binder5 the second subhead, binder6 the
 * visited mark, binder7 the extra line). A slot whose view the layout lacks is skipped. A tapped
 * row is handed to the config's click listener with its position.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RowHolder> {
    private static final int[] VIEW_IDS = {R.id.row_title_tv, R.id.row_bookmarked_iv, R.id.row_icon_iv,
            R.id.row_subhead_tv, R.id.row_second_subhead_tv, R.id.row_visited_iv, R.id.row_extra_tv};

    public final List items;
    public final int layoutId;
    public final AdapterView.OnItemClickListener itemClickListener;
    public final ViewBinder[] binders;
    public final LayoutInflater inflater;

    public RecyclerAdapter(Context context, ViewBinderConfig config) {
        this.items = config.items;
        this.layoutId = config.layoutId;
        this.itemClickListener = config.itemClickListener;
        this.binders = new ViewBinder[] {config.binder, config.binder2, config.binder3, config.binder4,
                config.binder5, config.binder6, config.binder7};
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowHolder holder = new RowHolder(inflater.inflate(layoutId, parent, false), this);
        for (int n = 0; n < binders.length; n++) {
            if (holder.views[n] != null) {
                binders[n].bound(holder.views[n]);
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object item = items.get(position);
        for (int n = 0; n < binders.length; n++) {
            if (holder.views[n] != null) {
                binders[n].bindValue(holder.views[n], item, position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** One row: its views in binder slot order, null where the layout has none. */
    public static final class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View[] views = new View[VIEW_IDS.length];
        public final RecyclerAdapter adapter;

        public RowHolder(View itemView, RecyclerAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            for (int n = 0; n < VIEW_IDS.length; n++) {
                views[n] = itemView.findViewById(VIEW_IDS[n]);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(null, view, position, position);
            }
        }
    }
}
