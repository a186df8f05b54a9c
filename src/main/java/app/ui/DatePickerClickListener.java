/*
 * Opens a date picker for scheduling an SMS, starting on today's date, and hands the picked date
 * to the compose fragment's dateListener.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public class DatePickerClickListener implements View.OnClickListener {

    public final ComposeSmsFragment sendSmsFragment;
    public DatePickerClickListener(final ComposeSmsFragment sendSmsFragment) {

        this.sendSmsFragment = sendSmsFragment;
    }

    @Override
    public void onClick(View view) {
        // The shared Calendar is reset to now on every click, so the dialog always opens on today.
        sendSmsFragment.scheduleCalendar = Calendar.getInstance();
        final DatePickerDialog dialog = new DatePickerDialog(sendSmsFragment.getContext(), sendSmsFragment.dateListener, sendSmsFragment.scheduleCalendar.get(Calendar.YEAR), sendSmsFragment.scheduleCalendar.get(Calendar.MONTH), sendSmsFragment.scheduleCalendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now, so today stays selectable while earlier days are
        // disabled.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis()-1000);
        dialog.show();
    }
}
