/*
 * Handles the send button of the compose dialog. It copies the sender ID, destination numbers and
 * message from the input fields onto the compose fragment, starts a scheduled or immediate send
 * task, and closes the dialog.
 */
package app.ui;

import android.view.View;

public class SendSmsClickListener implements View.OnClickListener {

    public final ComposeSmsFragment sendSmsFragment;
    public SendSmsClickListener(final ComposeSmsFragment sendSmsFragment) {
        this.sendSmsFragment = sendSmsFragment;
    }

    @Override
    public void onClick(View v) {
        // The values are stored on the fragment before either task is created.
        sendSmsFragment.senderId = sendSmsFragment.senderIdField.getText().toString();
        sendSmsFragment.destinationNumbers = sendSmsFragment.destinationField.getText().toString();
        sendSmsFragment.message = sendSmsFragment.messageField.getText().toString();

        if (sendSmsFragment.scheduleSwitch.isChecked()) {
            // Both tasks are inner classes, so they are created through the fragment instance, and
            // both receive the same endpoint.
            sendSmsFragment.new ScheduleSmsTask().execute("https://sms-gateway.example/sendsms.php?");
        } else {
            sendSmsFragment.new SendSmsTask().execute("https://sms-gateway.example/sendsms.php?");
        }
        // The send dialog is dismissed in both branches.
        sendSmsFragment.sendSmsDialog.dismiss();
    }
}
