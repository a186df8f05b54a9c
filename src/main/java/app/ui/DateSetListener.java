/*
 * Stores the date picker's choice in the fragment's scheduleCalendar, leaving its hour and minute
 * fields as they were, and then asks updateScheduleDate to refresh the shown date.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Puts the picked date on the schedule calendar and shows it.
 */
public class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final ComposeSmsFragment fragment;

    public DateSetListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        fragment.scheduleCalendar.set(Calendar.YEAR, year);
        // The picker's month is zero-based, like Calendar.MONTH, so March arrives as 2 and is
        // stored unchanged.
        fragment.scheduleCalendar.set(Calendar.MONTH, month);
        fragment.scheduleCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        fragment.updateScheduleDate();
    }
}
