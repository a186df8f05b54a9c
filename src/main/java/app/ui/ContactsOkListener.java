package app.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the numbers of the selected contacts (the line after each name) to the destination field
 * and closes the contacts dialog.
 */
public class ContactsOkListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public ContactsOkListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> phoneNumbers = new ArrayList<>();
        for (String contact : fragment.selectedContacts) {
            String number = contact.substring(contact.indexOf('\n') + 1);
            if (!phoneNumbers.contains(number)) {
                phoneNumbers.add(number);
            }
        }
        appendNumbers(fragment, phoneNumbers);
        fragment.contactsDialog.dismiss();
    }

    /**
     * Appends the numbers to the destination field as PhoneBookItemClickListener does: joined by
     * ", ", after a comma when the field already holds text.
     */
    public static void appendNumbers(ComposeSmsFragment fragment, List<String> phoneNumbers) {
        String numbers = String.join(", ", phoneNumbers);
        String current = fragment.destinationField.getText().toString();
        fragment.destinationField.setText(current.length() > 0 ? current + "," + numbers : numbers);
    }
}
