package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.frankappweb.bulksmsnigeria.R;

/**
 * Acts on whichever add-numbers radio button is checked. Contacts and file each ask for a
 * permission first, while phone book opens its group list straight away.
 */
public class AddNumbersOkListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public AddNumbersOkListener(ComposeSmsFragment mFragment) {
        fragment = mFragment;
    }

    // On click
    @Override
    public void onClick(View v) {

        // Check if contacts is checked and go on to request read contacts permission
        if (fragment.addNumbersGroup.getCheckedRadioButtonId() == R.id.radioButtonPhoneContacts) {

            // Request permission to read contacts
            fragment.requestContactsPermission();

        } else if (fragment.addNumbersGroup.getCheckedRadioButtonId() == R.id.radioButtonPhoneBook) { // Phone book is checked

            // Close the add numbers dialog
            fragment.addNumbersDialog.dismiss();

            // Set the properties of the phone book dialog
            fragment.phoneBookEntries.clear();
            fragment.phoneBookDialog.setContentView(fragment.phoneBookView);
            fragment.phoneBookDialog.setTitle("Select phone book group...");
            // The dialog is shown before the groups are read from the database. The list gets its
            // contents from the adapter set at the end of this branch.
            fragment.phoneBookDialog.show();
            YoYo.with(Techniques.BounceIn).duration(500).playOn(fragment.phoneBookView);

            // Get the phone book groups
            try {

                // Create and select the database
                fragment.database = fragment.getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);

                // Get the phone book groups from the table and store in the cursor
                fragment.phoneBookCursor = fragment.database.rawQuery("SELECT phoneBookGroup FROM phoneBook ORDER BY phoneBookId DESC", null);

                // Find the index of the required column
                int columnIndex = fragment.phoneBookCursor.getColumnIndex("phoneBookGroup");

                // Move to the first row
                fragment.phoneBookCursor.moveToFirst();

                // Loop through the database rows
                while (!fragment.phoneBookCursor.isAfterLast()) {

                    // If element does not exist in the array list, add it
                    if (!fragment.phoneBookEntries.contains(fragment.phoneBookCursor.getString(columnIndex))) {

                        // Add the phone book group to the array list
                        fragment.phoneBookEntries.add(fragment.phoneBookCursor.getString(columnIndex));
                    }

                    // Move to next row
                    fragment.phoneBookCursor.moveToNext();
                }

            } catch (Exception exception) {

                // Print error message
                exception.printStackTrace();
            } finally {

                // Close the cursor and the database
                if (fragment.phoneBookCursor != null) fragment.phoneBookCursor.close();
                if (fragment.database != null) fragment.database.close();
            }

            // Fill the list with phone book groups
            if (fragment.phoneBookEntries.size() == 0) { // The phone book is empty

                // Display the empty view
                fragment.phoneBookEmptyView.setVisibility(View.VISIBLE);

            } else { // The phone book is not empty

                // Hide the empty view
                fragment.phoneBookEmptyView.setVisibility(View.GONE);
            }

            // Set the adapter for the phone book list
            fragment.phoneBookAdapter = new ArrayAdapter<>(fragment.getContext(), android.R.layout.simple_list_item_1, fragment.phoneBookEntries);
            // Each group appears once, at the place of its newest row, since rows are read newest
            // id first and repeats are skipped: ids 1 A, 2 B, 3 A give A, B. The entries were
            // cleared above, so groups do not pile up across clicks.
            fragment.phoneBookList.setAdapter(fragment.phoneBookAdapter);

        } else if (fragment.addNumbersGroup.getCheckedRadioButtonId() == R.id.radioButtonFromFile) { // File is selected

            // Request permission to read files
            fragment.requestStoragePermission();

        } else { // None of the options is selected

            // Display a message
            Toast.makeText(fragment.getContext(), "Please select an option to continue", Toast.LENGTH_SHORT).show();
        }
    }
}
