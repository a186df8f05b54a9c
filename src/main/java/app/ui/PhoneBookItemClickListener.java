package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

public class PhoneBookItemClickListener implements AdapterView.OnItemClickListener {
    public final ComposeSmsFragment fragment;

    public PhoneBookItemClickListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    /* Loads the phone book records and appends numbers to the compose SMS destination field */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> phoneNumbers = new ArrayList<>();

        // Load the list of phone book numbers from the database
        try {
            fragment.database = fragment.getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);
            // The tapped row's text is the group name bound to the query parameter, and the newest
            // entries come first.
            fragment.phoneBookCursor = fragment.database.rawQuery("SELECT * FROM phoneBook WHERE phoneBookGroup=? ORDER BY phoneBookId DESC", new String[]{fragment.phoneBookList.getItemAtPosition(position).toString()});
            int numberIndex = fragment.phoneBookCursor.getColumnIndex("phoneBookNumber");
            // For an empty group the cursor is already after the last row, so the loop adds
            // nothing.
            fragment.phoneBookCursor.moveToFirst();

            // Collect the numbers of the group
            while (fragment.phoneBookCursor != null && !fragment.phoneBookCursor.isAfterLast()) {
                // To ensure that the number is not duplicated
                if (!phoneNumbers.contains(fragment.phoneBookCursor.getString(numberIndex))) {
                    // This keeps first-seen order and drops repeats within this group only.
                    // Numbers already in the field are not checked.
                    phoneNumbers.add(fragment.phoneBookCursor.getString(numberIndex));
                }

                fragment.phoneBookCursor.moveToNext();
            }

            // Close the cursor and database
            fragment.phoneBookCursor.close();
            fragment.database.close();
        } catch (Exception e) {
            // Numbers gathered before a failure are still added below, and the dialog still
            // closes.
            e.printStackTrace();
        }

        // Add the numbers to the compose SMS destination field
        String destinationString = null;
        // The list text without brackets is joined by ", ", so ["0801","0802"] becomes "0801,
        // 0802". An empty group gives "", so an existing value gains a trailing comma.
        if (fragment.destinationField.getText().toString().length() > 0)
            destinationString = fragment.destinationField.getText().toString() + "," + phoneNumbers.toString().replace("[", "").replace("]", "");
        else
            destinationString = phoneNumbers.toString().replace("[", "").replace("]", "");
        fragment.destinationField.setText(destinationString);

        // Resets the list
        phoneNumbers.clear();

        // Close the phone book numbers dialog
        fragment.phoneBookDialog.dismiss();
    }
}
