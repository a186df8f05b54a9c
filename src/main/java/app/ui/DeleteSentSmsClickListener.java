package app.ui;

import android.content.Context;
import android.view.View;

/**
 * Deletes one sent sms at the position it was built with. A new listener is made on every bind, so
 * the position matches the row shown.
 */
public class DeleteSentSmsClickListener implements View.OnClickListener {

    public final int position;
    public final SentSmsFragment.SentSmsAdapter adapter;

    public DeleteSentSmsClickListener(SentSmsFragment.SentSmsAdapter mAdapter, int mPosition) {
        adapter = mAdapter;
        position = mPosition;
    }

    // On click
    @Override
    public void onClick(View v) {

        // Delete from database
        try {

            // Create and select the database
            adapter.fragment.database = adapter.fragment.getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);

            // Execute SQL command
            adapter.fragment.database.execSQL("DELETE FROM sentSms WHERE sentSmsId='" + adapter.sentSmsIds.get(position) + "'");

            // Close the database
            adapter.fragment.database.close();

        } catch (Exception exception) {

            // Print error message
            exception.printStackTrace();
        }

        // Update array lists
        adapter.sentSmsIds.remove(position);
        // As with ids, position is an int, so remove drops by index. All seven lists, units
        // included, lose the same index to stay aligned.
        adapter.titles.remove(position);
        adapter.messages.remove(position);
        adapter.destinationNumbers.remove(position);
        adapter.dates.remove(position);
        adapter.times.remove(position);
        adapter.units.remove(position);

        // Change and refresh the list and its items
        adapter.fragment.adapter.notifyDataSetChanged();

        // Update the count
        adapter.fragment.countView.setText(String.valueOf(adapter.sentSmsIds.size()));
    }
}
