/*
 * Binds a footer layout and its radio group from an inflated schedule search view onto the
 * activity's fields, on top of whatever the base binding class binds. The constructor lets the
 * superclass bind first and then sets its own two fields. unbind clears its own fields before
 * handing off to the superclass.
 */
package com.velnevio.mydefaultpname.meeting;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.velnevio.aaomsevents.R;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity_ViewBinding;

public class MyScheduleSearchActivity_ViewBinding extends BaseRecyclerActivity_ViewBinding {
    /**
     * Held only so unbind can clear the fields; null after the first unbind, which marks the
     * bindings as cleared.
     */
    public MyScheduleSearchActivity target2;

    public MyScheduleSearchActivity_ViewBinding(MyScheduleSearchActivity myScheduleSearchActivity, View view) {
        super(myScheduleSearchActivity, view);
        this.target2 = myScheduleSearchActivity;
        // ButterKnife's required lookup fails with the quoted field description if the id is
        // absent or of another view type.
        myScheduleSearchActivity.filterFooter = Utils.findRequiredViewAsType(view, R.id.filter_footer, "field 'filterFooter'", RelativeLayout.class);
        myScheduleSearchActivity.filterRadioGroup = Utils.findRequiredViewAsType(view, R.id.footer_filter_group, "field 'filterRadioGroup'", RadioGroup.class);
    }

    @Override
    public final void unbind() {
        MyScheduleSearchActivity myScheduleSearchActivity = this.target2;
        if (myScheduleSearchActivity == null) {
            // A second unbind ends here, because the first one set target2 to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target2 = null;
        myScheduleSearchActivity.filterFooter = null;
        myScheduleSearchActivity.filterRadioGroup = null;
        // The superclass clears its own bindings last, the reverse of the constructor's order.
        super.unbind();
    }
}
