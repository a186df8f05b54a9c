package app.ui;

import android.view.View;

/**
 * Closes the delete all dialog and keeps the sent SMS.
 */
public class DeleteAllSentSmsCancelListener implements View.OnClickListener {

    public final SentSmsFragment fragment;

    public DeleteAllSentSmsCancelListener(SentSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
