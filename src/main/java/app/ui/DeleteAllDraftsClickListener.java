/*
 * Opens the fragment's shared dialog with the delete-all view, the same dialog that
 * ConfirmDeleteAllClickListener and CancelDeleteAllClickListener dismiss.
 */
package app.ui;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Asks whether to delete all drafts.
 */
public class DeleteAllDraftsClickListener implements View.OnClickListener {

    public final DraftSmsFragment fragment;

    public DeleteAllDraftsClickListener(DraftSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.setContentView(fragment.dialogView);
        fragment.dialog.setTitle("Delete all drafts?");
        fragment.dialog.show();

        // The 500 millisecond bounce plays on the content view after show, so the view is already
        // in the dialog.
        YoYo.with(Techniques.BounceIn).duration(500).playOn(fragment.dialogView);
    }
}
