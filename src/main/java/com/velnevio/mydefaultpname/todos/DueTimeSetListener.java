/*
 * Takes the time chosen in a time picker, writes its hour, minute and second into the calendar the
 * detail activity holds as startCalendar, and shows that time in the due-time field in twelve-hour
 * form with an AM or PM suffix.
 */
package com.velnevio.mydefaultpname.todos;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public final class DueTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final TodoDetailActivity activity;

    public DueTimeSetListener(TodoDetailActivity act){
        activity = act;
    }

    @Override
    public final void onTimeSet(TimePickerDialog view, int hour, int minute, int second) {
        Calendar c = activity.startCalendar;
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);

        String AM_PM = "AM";
        if (hour < 12) {
            AM_PM = "AM";
        } else {
            AM_PM = "PM";
        }
        int displayHour;
        // Hours 0 and 12 both show as 12, and other hours take their remainder by 12, so 15:05
        // reads 3:05 PM and 0:30 reads 12:30 AM.
        displayHour = (hour == 0 || hour == 12) ? 12 : hour % 12;
		
		/*
		 * Set time in textfields to the selected value
		 */
        activity.dueTime.setText(String.format("%d:%02d %s", displayHour, minute,
                AM_PM));
    }
}
