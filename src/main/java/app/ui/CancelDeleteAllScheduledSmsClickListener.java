package app.ui;

import android.view.View;

/**
 * Closes the delete all dialog and keeps the scheduled SMS.
 */
public class CancelDeleteAllScheduledSmsClickListener implements View.OnClickListener {

    public final ScheduledSmsFragment fragment;

    public CancelDeleteAllScheduledSmsClickListener(ScheduledSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteAllDialog.dismiss();
    }
}
