/*
 * Opens a time picker for scheduling an SMS, starting at the current hour and minute, and hands
 * the choice to the compose fragment's timeListener.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

public class TimePickerClickListener implements View.OnClickListener {
    public final ComposeSmsFragment sendSmsFragment;
    public TimePickerClickListener(final ComposeSmsFragment sendSmsFragment) { this.sendSmsFragment = sendSmsFragment; }

    @Override
    public void onClick(View view) {
        // Like the date picker, this resets the shared Calendar to now on each click.
        sendSmsFragment.scheduleCalendar = Calendar.getInstance();
        // The final false selects a 12-hour display with AM/PM.
        final TimePickerDialog dialog = new TimePickerDialog(sendSmsFragment.getContext(), sendSmsFragment.timeListener, sendSmsFragment.scheduleCalendar.get(Calendar.HOUR_OF_DAY), sendSmsFragment.scheduleCalendar.get(Calendar.MINUTE), false);
        dialog.show();
    }
}
