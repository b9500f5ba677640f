/*
 * Fills the owner spinner on the to-do detail screen. On its first run it queries the event's team
 * members, sorted by last name and then first name, and stores them in the activity with a blank
 * member in front; later runs reuse that list. It then attaches the list to the spinner through an
 * adapter. If the to-do has an owner, it finds that member and shows the member's name.
 */
package com.velnevio.mydefaultpname.todos;

import adapters.AttendeeSpinnerAdapter;

import app.dispatch.EntityDao;

import android.widget.ArrayAdapter;

import androidx.media3.common.BaseDao;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.presentations.QueryParams;
import com.velnevio.mydefaultpname.team_members.TeamMember;

import java.util.List;

import util.StringUtils;

public final class OwnerSpinnerLoader implements Runnable {

    public final TodoDetailActivity activity;

    public OwnerSpinnerLoader(TodoDetailActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        if (activity.ownerList == null) {
            BaseDao teamStore = new EntityDao(activity.getApplicationContext(), 24);
            QueryParams qp = new QueryParams();
            qp.where("appEventID", activity.getAppInfo().getEventID());
            qp.orderClause = "lastName, firstName";
            activity.ownerList = (List) teamStore.v(qp);
            // Index 0 holds an empty member so the spinner can start with no owner, and
            // OwnerSelectionListener ignores that position.
            activity.ownerList.add(0, new TeamMember());
        }


        ArrayAdapter<TeamMember> ownerAdapter = new AttendeeSpinnerAdapter(activity,
                R.layout.attendee_profile_spinner_textview,
                activity.ownerList);

        ownerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activity.ownerSpinner.setAdapter(ownerAdapter);
        activity.ownerSpinner.setOnItemSelectedListener(activity.dateListener);

        /*
		 * Set the selection for the owner spinner given the saved id from the todo
		 */
        if (StringUtils.isNotEmpty(activity.todo.getTeamMemberId())) {
            // Only activity.teamMember and the shown name are set below; the spinner's selected
            // position is left as it is.
            if (activity.ownerList == null || activity.ownerList.isEmpty()) {
                return;
            }
            for (int i = 0; i < activity.ownerList.size(); i++) {
                TeamMember currentMember = activity.ownerList.get(i);
                // The first member whose id equals the to-do's owner id is used; a null id on
                // either side never matches.
                if (activity.todo.getOwnerTeamMemberId() != null
                        && currentMember.getTeamMemberId() != null
                        && activity.todo.getOwnerTeamMemberId().equals(currentMember.getTeamMemberId())) {
                    activity.teamMember = currentMember;
                    activity.owner.setText(activity.teamMember.getFirstName() + " " + activity.teamMember.getLastName());
                    break;
                }
            }
        }
    }
}
