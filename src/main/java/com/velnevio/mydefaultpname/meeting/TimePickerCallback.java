/*
 * Receives the time picked in a material time picker dialog and writes it into one of two
 * calendars held by a meeting activity. It also shows the time as 12-hour text in the matching
 * text view. The mode fixed at construction chooses between the start pair and the end pair of
 * calendar and view.
 */
package com.velnevio.mydefaultpname.meeting;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

public final class TimePickerCallback implements TimePickerDialog.OnTimeSetListener {
    public final MeetingActivity activity;
    /**
     * Set once in the constructor, so each callback instance always updates the same pair.
     */
    public final int pickerMode;

    public TimePickerCallback(MeetingActivity meetingActivity, int mode) {
        this.pickerMode = mode;
        this.activity = meetingActivity;
    }

    // Mode 0 sets the start time, any other mode sets the end time.
    @Override
    public final void onTimeSet(TimePickerDialog view, int hour, int minute, int second) {
        String endSuffix;
        String startSuffix;
        int mode = this.pickerMode;
        MeetingActivity meetingActivity = this.activity;
        switch (mode) {
            case 0:
                Calendar calendar = meetingActivity.startCalendar;
                // Calendar field 11 is HOUR_OF_DAY, 12 is MINUTE and 13 is SECOND; the calendar's
                // date fields are left as they were.
                calendar.set(11, hour);
                calendar.set(12, minute);
                calendar.set(13, second);
                // The picker supplies hour as 0 to 23, so hours 0 to 11 are AM and 12 to 23 are
                // PM.
                if (hour < 12) {
                    startSuffix = "AM";
                } else {
                    startSuffix = "PM";
                }
                // Hours 0 and 12 both show as 12, and other hours wrap: hour 0 gives "12:05 AM",
                // hour 12 gives "12:05 PM", and hour 15 gives 3.
                int startHour = 12;
                if (hour != 0 && hour != 12) {
                    startHour = hour % 12;
                }
                // %02d pads the minute, so 9 shows as "09". Seconds are stored in the calendar but
                // not shown.
                meetingActivity.startTime.setText(String.format("%d:%02d %s", Integer.valueOf(startHour), Integer.valueOf(minute), startSuffix));
                return;
            default:
                // The same steps, applied to the end calendar and the end time view.
                Calendar calendar2 = meetingActivity.endCalendar;
                calendar2.set(11, hour);
                calendar2.set(12, minute);
                calendar2.set(13, second);
                if (hour < 12) {
                    endSuffix = "AM";
                } else {
                    endSuffix = "PM";
                }
                int endHour = 12;
                if (hour != 0 && hour != 12) {
                    endHour = hour % 12;
                }
                meetingActivity.endTime.setText(String.format("%d:%02d %s", Integer.valueOf(endHour), Integer.valueOf(minute), endSuffix));
                return;
        }
    }
}
