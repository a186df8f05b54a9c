/*
 * Confirm handler of the dialog that DeleteAllDraftsClickListener fills and shows.
 */
package app.ui;

import android.view.View;

/**
 * Deletes every draft from the table and the list, and closes the dialog.
 */
public class ConfirmDeleteAllClickListener implements View.OnClickListener {

    public final DraftSmsFragment fragment;

    public ConfirmDeleteAllClickListener(DraftSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The table is emptied first. The three parallel lists are then cleared together so that
        // no index is left pointing at a removed row when the adapter redraws.
        fragment.deleteAllDrafts();

        fragment.draftIds.clear();
        fragment.draftTitles.clear();
        fragment.draftMessages.clear();
        fragment.adapter.notifyDataSetChanged();
        // The size is read after clearing, so the count always shows 0.
        fragment.draftCountView.setText(String.valueOf(fragment.draftIds.size()));

        fragment.dialog.dismiss();
    }
}
