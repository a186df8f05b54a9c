/*
 * Confirm handler of the dialog that DeleteAllScheduledSmsClickListener shows; the row delete runs
 * in ScheduledSmsFragment, and this class resets the in-memory lists.
 */
package app.ui;

import android.view.View;

/**
 * Deletes every scheduled SMS from the table and the list, and closes the dialog.
 */
public class ConfirmDeleteAllScheduledSmsClickListener implements View.OnClickListener {

    public final ScheduledSmsFragment fragment;

    public ConfirmDeleteAllScheduledSmsClickListener(ScheduledSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.deleteAllScheduledSms();

        // All six parallel lists are cleared together, so no index is left pointing at a removed
        // row when notifyDataSetChanged makes the adapter redraw.
        fragment.ids.clear();
        fragment.titles.clear();
        fragment.messages.clear();
        fragment.destinations.clear();
        fragment.dates.clear();
        fragment.times.clear();
        fragment.adapter.notifyDataSetChanged();
        // The size is read after clearing, so the count always shows 0.
        fragment.countText.setText(String.valueOf(fragment.ids.size()));

        fragment.deleteAllDialog.dismiss();
    }
}
