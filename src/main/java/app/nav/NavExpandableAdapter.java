/*
 * Feeds a list of NavItem objects to an ExpandableListView, with each list entry shown as one
 * group. A group row is inflated from a header layout or a plain text layout, chosen by the item's
 * header flag, and labelled with its title. getChildrenCount reports zero for every group, so the
 * list never asks for child rows during normal expansion. Both inflater and items must be assigned
 * before the view calls anything here.
 */
package app.nav;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnevio.aaomsevents.R;

import java.util.List;

public final class NavExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Inflates every row; group rows are inflated without a parent, so the root layout parameters
     * in the XML are not applied to them.
     */
    public LayoutInflater inflater;
    /**
     * Raw list whose elements must be NavItem instances; a group position indexes straight into
     * it, so valid positions run from 0 to size minus 1.
     */
    public List items;

    public Object getChild(int groupPosition, int childPosition) {
        ((NavItem) items.get(groupPosition)).getClass();
        // always fails with a NullPointerException
        throw null;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View view;
        TextView contentText = null;
        // A row inflated here gets a ListItemViewHolder tag, so a recycled convertView can hand
        // back its label without another lookup.
        if (convertView == null) {
            view = inflater.inflate(R.layout.nav_expandable_item, parent,
                    false);
            contentText = (TextView) view.findViewById(R.id.list_content);
            ListItemViewHolder holder = new ListItemViewHolder();
            holder.label = contentText;
            view.setTag(holder);
        } else {
            ListItemViewHolder listItemHolder = (ListItemViewHolder)convertView.getTag();
            contentText = listItemHolder.label;
        }
        ((NavItem) items.get(groupPosition)).getClass();
        // always fails with a NullPointerException
        throw null;
    }

    /**
     * The cast only checks that the entry is a NavItem and throws ClassCastException otherwise;
     * every group then reports no children.
     */
    public int getChildrenCount(int groupPosition) {
        ((NavItem) items.get(groupPosition)).getClass();
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    public int getGroupCount() {
        return items.size();
    }

    /**
     * All ids are 0 here and in getChildId, which fits hasStableIds returning false.
     */
    public long getGroupId(int groupPosition) {
        return 0;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        View view;
        NavItem navItem = (NavItem) items.get(groupPosition);

        // convertView is ignored on this path, so each call inflates a fresh row and none are
        // recycled.
        if (navItem.header) {
            view = inflater.inflate(R.layout.nav_list_header, null);
            TextView textView = (TextView) view.findViewById(R.id.list_item_section_text);
            textView.setText(navItem.title);
        } else {
            view = inflater.inflate(R.layout.nav_list_text, null);
            TextView textView = (TextView) view.findViewById(R.id.list_content);
            textView.setText(navItem.title);
        }

        return view;
    }
}
