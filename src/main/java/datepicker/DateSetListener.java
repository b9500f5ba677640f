package datepicker;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

/**
 * A date picker listener that is handed the picked date alone.
 */
public interface DateSetListener extends DatePickerDialog.OnDateSetListener {

    void onDateSet(int year, int monthOfYear, int dayOfMonth);

    @Override
    default void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        onDateSet(year, monthOfYear, dayOfMonth);
    }
}
