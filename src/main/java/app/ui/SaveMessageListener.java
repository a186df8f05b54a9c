/*
 * Checks the draft form in a fixed order and shows the error for the first rule that fails. The
 * order is sender name present, sender name at least 3 characters, message present, message at
 * least 20 characters. The fragment saves the draft only when all four rules pass.
 */
package app.ui;

import android.view.View;

public class SaveMessageListener implements View.OnClickListener {
    public final ComposeSmsFragment fragment;

    public SaveMessageListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.senderIdField.getText().toString().isEmpty()) {
            fragment.senderIdLayout.setError("Sender Name is required to save draft");
        } else {
            fragment.senderIdLayout.setErrorEnabled(false);

            // For example, "AB" (length 2) fails and "ABC" passes.
            if (fragment.senderIdField.getText().toString().length() < 3) {
                fragment.senderIdLayout.setError("Sender Name characters must be greater than 2 to save draft");
            } else {
                fragment.senderIdLayout.setErrorEnabled(false);

                if (fragment.messageField.getText().toString().isEmpty()) {
                    fragment.messageLayout.setError("Message is required to save draft");
                } else {
                    fragment.messageLayout.setErrorEnabled(false);

                    // A 19-character message fails here and a 20-character one passes.
                    if (fragment.messageField.getText().toString().length() < 20) {
                        fragment.messageLayout.setError("Message characters must be greater than 19 to save draft");
                    } else {
                        fragment.messageLayout.setErrorEnabled(false);

                        fragment.saveDraft();
                    }
                }
            }
        }
    }
}
