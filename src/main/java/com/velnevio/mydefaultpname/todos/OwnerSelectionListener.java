/*
 * Handles a choice in the owner spinner by storing the chosen team member in the detail activity
 * and showing that member's first and last name in the owner text field.
 */
package com.velnevio.mydefaultpname.todos;

import android.view.View;
import android.widget.AdapterView;

import com.velnevio.mydefaultpname.team_members.TeamMember;

public final class OwnerSelectionListener
        implements AdapterView.OnItemSelectedListener {

    public final TodoDetailActivity activity;

    public OwnerSelectionListener(TodoDetailActivity act) {
        activity = act;
    }

    public final void onItemSelected(AdapterView<?> parent, View v, int position,
                               long id) {
        // Position 0 is the blank member that OwnerSpinnerLoader puts at the front of the list, so
        // choosing it changes nothing.
        if (position != 0) {
            activity.teamMember = activity.ownerList.get(position);
            /*
             * Set value of textview to selected member
			 */
            activity.owner.setText(activity.teamMember.getFirstName() + " "
                    + activity.teamMember.getLastName());
        }
    }

    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
