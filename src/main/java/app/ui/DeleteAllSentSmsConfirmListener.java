/*
 * Confirm handler of the dialog that DeleteAllSentSmsClickListener shows; the row delete runs in
 * SentSmsFragment, and this class resets the in-memory lists.
 */
package app.ui;

import android.view.View;

/**
 * Deletes every sent SMS from the table and the list, and closes the dialog.
 */
public class DeleteAllSentSmsConfirmListener implements View.OnClickListener {

    public final SentSmsFragment fragment;

    public DeleteAllSentSmsConfirmListener(SentSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteAllSentSms();

        // All seven parallel lists are cleared together, so the adapter never reads an index that
        // only some of the lists still hold.
        fragment.sentSmsIds.clear();
        fragment.titles.clear();
        fragment.messages.clear();
        fragment.destinationNumbers.clear();
        fragment.dates.clear();
        fragment.times.clear();
        fragment.units.clear();
        fragment.adapter.notifyDataSetChanged();
        // The size is read after clearing, so the count always shows 0.
        fragment.countView.setText(String.valueOf(fragment.sentSmsIds.size()));

        fragment.dialog.dismiss();
    }
}
