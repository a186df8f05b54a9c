package app.ui;

import android.view.View;

/**
 * Closes the delete all dialog and keeps the drafts.
 */
public class CancelDeleteAllClickListener implements View.OnClickListener {

    public final DraftSmsFragment fragment;

    public CancelDeleteAllClickListener(DraftSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.dismiss();
    }
}
