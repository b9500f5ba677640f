/*
 * Reuses ArrayAdapter's view for the resource and only replaces its text with the person's name,
 * in both the closed spinner and the drop-down; the resource's root view must be a TextView for
 * the cast in named.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velnevio.mydefaultpname.team_members.TeamMember;

import java.util.List;

import util.StringUtils;

/**
 * A spinner of people, each shown as "First Last"; a person without a name (the placeholder at the
 * top) shows as an empty row.
 */
public final class AttendeeSpinnerAdapter extends ArrayAdapter<TeamMember> {

    public AttendeeSpinnerAdapter(Context context, int resource, List<TeamMember> people) {
        super(context, resource, people);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return named(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return named(super.getDropDownView(position, convertView, parent), position);
    }

    private View named(View row, int position) {
        TeamMember member = getItem(position);
        String first = member.getFirstName();
        String last = member.getLastName();
        // Each missing part becomes empty and trim removes the spare space: first "Ann" with no
        // last name gives "Ann", and neither part gives an empty row.
        String name = (StringUtils.hasText(first) ? first : "") + " " + (StringUtils.hasText(last) ? last : "");
        ((TextView) row).setText(name.trim());
        return row;
    }
}
