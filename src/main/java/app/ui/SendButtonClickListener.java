package app.ui;

import android.view.View;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class SendButtonClickListener implements View.OnClickListener {
    public final ComposeSmsFragment fragment;

    public SendButtonClickListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fields are checked in the order sender, destination, message. Only the first empty one gets
     * an error, and the click stops there. Input made only of whitespace counts as filled.
     */
    @Override
    public void onClick(View v) {
        // Check if the user is logged in
        if (fragment.loggedInState == 0) {
            // Display the login alert dialog
            fragment.loginAlertDialog.setContentView(fragment.loginAlertView);
            fragment.loginAlertDialog.setTitle("Login...");
            fragment.loginAlertDialog.show();

            // Animate the login view
            YoYo.with(Techniques.BounceIn).duration(500).playOn(fragment.loginAlertView);
        } else {
            // Validate the sender name field
            if (fragment.senderIdField.getText().toString().isEmpty()) {
                fragment.senderIdLayout.setError("Sender Name is required");
                return;
            } else {
                fragment.senderIdLayout.setErrorEnabled(false);
            }

            // Validates the destination phone number field
            if (fragment.destinationField.getText().toString().isEmpty()) {
                fragment.destinationLayout.setError("Destination Number is required");
                return;
            } else {
                fragment.destinationLayout.setErrorEnabled(false);
            }

            // Validates the SMS message field
            if (fragment.messageField.getText().toString().isEmpty()) {
                fragment.messageLayout.setError("Message is required");
                return;
            } else {
                fragment.messageLayout.setErrorEnabled(false);
            }

            // Get the number of destination phone numbers
            String[] destinations = fragment.destinationField.getText().toString().split(",| |\n");
            // The text is split on commas, spaces and newlines. Consecutive separators leave empty
            // pieces, which are skipped, so "0801, 0802\n0803" counts 3.
            int count = 0;
            for (String x : destinations) {
                if (!x.equals(""))
                    count++;
            }

            // Display the send SMS confirm view
            fragment.sendSmsDialog.setContentView(fragment.sendSmsView);

            // Count the number of pages
            if (fragment.messageField.getText().toString().length() <= 160) {
                // 306 and 459 are two and three times 153. Each bound includes its end, so 160
                // characters is one page and 161 is two.
                fragment.pageCount = 1; // one page
            } else if (fragment.messageField.getText().toString().length() > 160 &&
                    fragment.messageField.getText().toString().length() <= 306) {
                fragment.pageCount = 2; // two pages
            } else if (fragment.messageField.getText().toString().length() > 306 &&
                    fragment.messageField.getText().toString().length() <= 459) {
                fragment.pageCount = 3; // three pages
            }

            // Check if the switch is checked
            if (fragment.scheduleSwitch.isChecked()) {
                // Check if the schedule date is set
                if (fragment.scheduleDateIso.equals("")) {
                    // An empty string means no date has been picked. The date is checked before
                    // the time.
                    Toast.makeText(fragment.getContext(), "Please pick a schedule date.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // Check if the schedule time is set
                    if (fragment.scheduleTimeHms.equals("")) {
                        Toast.makeText(fragment.getContext(), "Please pick a schedule time.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                // Display the send SMS dialog
                fragment.sendSmsDialog.setTitle("Schedule?");
                // The summary reads, for example, "2 pages; 3 destination numbers. Schedule SMS?".
                fragment.sendAlertText.setText(fragment.pageCount + " pages; " + count + " destination numbers. Schedule SMS?");
                // The confirm button is shared with the send path, so its label is set on every
                // click.
                fragment.sendSmsConfirmButton.setText("Schedule");
                fragment.sendSmsDialog.show();
            } else {
                // Display the send SMS dialog
                fragment.sendSmsDialog.setTitle("Send?");
                fragment.sendAlertText.setText(fragment.pageCount + " pages; " + count + " destination numbers. Send SMS?");
                fragment.sendSmsConfirmButton.setText("Send");
                fragment.sendSmsDialog.show();
            }

            // Animate the send SMS view
            YoYo.with(Techniques.BounceIn).duration(500).playOn(fragment.sendSmsView);
        }
    }
}
