/*
 * Flattens several child adapters into one list in which each section takes one header position
 * plus all of its child's positions. Every position lookup walks sections in insertion order,
 * subtracting each section's size (child count plus one) until the position falls inside a
 * section. Headers are drawn by the headers adapter at the section's index, so headers and
 * sections must grow together, as addSection makes them.
 */
package sectionlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list in sections: each section is a header row (from headers) followed by the rows of its own
 * adapter, in the order the sections were added. getItem gives the header text for a header row.
 */
public class AttendeeListAdapter extends BaseAdapter {

    /**
     * Headers use type 0, so the types of section rows are numbered from 1 upward.
     */
    public static final int TYPE_SECTION_HEADER = 0;

    /** The sections by title; addSection puts each section's adapter here. */
    public final Map<String, Object> sections = new LinkedHashMap<String, Object>();
    /**
     * Must be set before addSection; its entry at index i is drawn as the header of the i-th
     * section.
     */
    public ArrayAdapter<String> headers;

    /**
     * A title added twice replaces that section's adapter but keeps its first place in sections,
     * while headers gains a second entry.
     */
    public void addSection(String section, Adapter adapter) {
        headers.add(section);
        sections.put(section, adapter);
    }

    @Override
    public Object getItem(int position) {
        for (Map.Entry<String, Object> section : sections.entrySet()) {
            Adapter adapter = (Adapter) section.getValue();
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return section.getKey();
            }
            // Example: sections of 2 and 3 rows have sizes 3 and 4; position 4 skips the first (4
            // - 3 = 1) and maps to the second child's row 0.
            if (position < size) {
                return adapter.getItem(position - 1);
            }
            position -= size;
        }
        return null;
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Object adapter : sections.values()) {
            total += ((Adapter) adapter).getCount() + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // One type shared by all headers plus every child's own types, so each child gets a
        // separate range.
        int total = 1;
        for (Object adapter : sections.values()) {
            total += ((Adapter) adapter).getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 1;
        for (Object value : sections.values()) {
            Adapter adapter = (Adapter) value;
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            if (position < size) {
                // Shifts the child's type past the types of earlier sections: with children of 1
                // and 2 types, the second child's types become 2 and 3.
                return type + adapter.getItemViewType(position - 1);
            }
            position -= size;
            type += adapter.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sectionIndex = 0;
        for (Object value : sections.values()) {
            Adapter adapter = (Adapter) value;
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return headers.getView(sectionIndex, convertView, parent);
            }
            if (position < size) {
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
            sectionIndex++;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
