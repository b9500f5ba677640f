/*
 * Shows a list of day labels in a RecyclerView, one inflated glance_day_item row per string in
 * days. Each label is tinted with textColor when its row is created. Each holder keeps a
 * back-reference to this adapter so that row clicks reach whatever listener is set on it.
 */
package app.glance;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.aaomsevents.R;
import app.ui3.ItemClickListener;

import java.util.ArrayList;

public final class GlanceDayAdapter extends RecyclerView.Adapter {
    /**
     * Read by index and cast to String on bind, so every element must be a String. It must be set
     * before the RecyclerView asks for a count, or getItemCount throws a NullPointerException.
     */
    public ArrayList days;
    public ItemClickListener listener;
    public int selectedPosition;
    /**
     * Applied only in onCreateViewHolder, so changing it later leaves rows that already exist in
     * their old color.
     */
    public int textColor = Color.BLACK;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.days.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GlanceDayViewHolder dayHolder = (GlanceDayViewHolder) holder;
        dayHolder.label.setText((String) this.days.get(position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int bindingType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.glance_day_item, parent, false);
        GlanceDayViewHolder holder = new GlanceDayViewHolder(view);
        view.setOnClickListener(holder);
        holder.adapter = this;
        TextView textView = (TextView) view.findViewById(R.id.glance_day);
        holder.label = textView;
        textView.setTextColor(this.textColor);
        return holder;
    }
}
