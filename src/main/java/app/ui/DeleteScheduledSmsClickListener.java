package app.ui;

import android.content.Context;
import android.view.View;

/**
 * Deletes one scheduled sms at the position it was built with. getView makes a new listener on
 * every bind, so the position stays current after the list changes.
 */
public class DeleteScheduledSmsClickListener implements View.OnClickListener {

    public final int position;
    public final ScheduledSmsFragment.ScheduledSmsAdapter adapter;

    public DeleteScheduledSmsClickListener(ScheduledSmsFragment.ScheduledSmsAdapter mAdapter, int mPosition) {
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
            adapter.fragment.database.execSQL("DELETE FROM scheduledSms WHERE scheduledSmsId='" + adapter.ids.get(position) + "'");

            // Close the database
            adapter.fragment.database.close();

        } catch (Exception exception) {

            // Print error message
            exception.printStackTrace();
        }

        // Update array lists
        adapter.ids.remove(position);
        // As with ids, position is an int, so remove drops by index on each parallel list, keeping
        // them aligned.
        adapter.titles.remove(position);
        adapter.messages.remove(position);
        adapter.destinations.remove(position);
        adapter.dates.remove(position);
        adapter.times.remove(position);

        // Change and refresh the list and its items
        adapter.fragment.adapter.notifyDataSetChanged();

        // Update the count
        adapter.fragment.countText.setText(String.valueOf(adapter.ids.size()));
    }
}
