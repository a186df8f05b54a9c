package app.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Puts the picked time, to the minute, on the schedule calendar and shows it.
 */
public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    public final ComposeSmsFragment fragment;

    public TimeSetListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        fragment.scheduleCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        fragment.scheduleCalendar.set(Calendar.MINUTE, minute);
        fragment.scheduleCalendar.set(Calendar.SECOND, 0);
        fragment.updateScheduleTime();
    }
}
