/*
 * Fills the fragment's deleteAllDialog with its confirmation view and shows it;
 * ConfirmDeleteAllScheduledSmsClickListener and CancelDeleteAllScheduledSmsClickListener dismiss
 * this same dialog.
 */
package app.ui;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Asks whether to delete all scheduled SMS.
 */
public class DeleteAllScheduledSmsClickListener implements View.OnClickListener {

    public final ScheduledSmsFragment fragment;

    public DeleteAllScheduledSmsClickListener(ScheduledSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteAllDialog.setContentView(fragment.deleteAllDialogView);
        fragment.deleteAllDialog.setTitle("Delete all scheduled SMS?");
        fragment.deleteAllDialog.show();

        // The 500 millisecond bounce plays on the content view after show, so the view is already
        // attached.
        YoYo.with(Techniques.BounceIn).duration(500).playOn(fragment.deleteAllDialogView);
    }
}
