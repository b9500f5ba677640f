package timepicker;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/**
 * A time picker listener that is handed the picked time alone.
 */
public interface TimeSetListener extends TimePickerDialog.OnTimeSetListener {

    void onTimeSet(int hourOfDay, int minute, int second);

    @Override
    default void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        onTimeSet(hourOfDay, minute, second);
    }
}
