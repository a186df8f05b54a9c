/*
 * Fills the fragment's shared dialog with the delete view and shows it;
 * DeleteAllSentSmsConfirmListener and DeleteAllSentSmsCancelListener dismiss this same dialog.
 */
package app.ui;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Asks whether to delete all sent SMS.
 */
public class DeleteAllSentSmsClickListener implements View.OnClickListener {

    public final SentSmsFragment fragment;

    public DeleteAllSentSmsClickListener(SentSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.setContentView(fragment.deleteDialogView);
        fragment.dialog.setTitle("Delete all sent SMS?");
        fragment.dialog.show();

        // The 500 millisecond bounce plays on the content view after show.
        YoYo.with(Techniques.BounceIn).duration(500).playOn(fragment.deleteDialogView);
    }
}
