/*
 * Shows a list of strings, one row each, with a label and an optional icon. Rows follow the
 * view-holder pattern: a new view is inflated and its child views cached in an ExhibitorRowHolder
 * tag, and a recycled view reuses that holder. The caller must set items and layoutRes before the
 * list draws, since the count, the items and the layout come from those fields and not from the
 * ArrayAdapter's own storage.
 */
package app.booths.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;

import java.util.List;

public final class ExhibitorRowAdapter extends ArrayAdapter {

    public int layoutRes;
    public boolean clickable;
    public List items;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (String) this.items.get(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ImageView icon;
        TextView label;

        if (view == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
            view = layoutInflater.inflate(layoutRes, viewGroup, false);
            icon = (ImageView) view.findViewById(R.id.find_exhibitor);
            label = (TextView) view.findViewById(R.id.list_content);
            ExhibitorRowHolder viewHolder = new ExhibitorRowHolder();
            viewHolder.icon = icon;
            viewHolder.label = label;
            view.setTag(viewHolder);
        } else {
            ExhibitorRowHolder holder = (ExhibitorRowHolder) view.getTag();
            icon = holder.icon;
            label = holder.label;
        }

        String str = (String) this.items.get(position);
        label.setText(str);
        // When clickable, tapping the icon posts this row's text; otherwise the icon is hidden (8
        // is View.GONE) and takes no space.
        if (this.clickable) {
            icon.setOnClickListener(new SearchItemClickListener(str));
            return view;
        }
        icon.setVisibility(8);
        return view;
    }

    public ExhibitorRowAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }


}
