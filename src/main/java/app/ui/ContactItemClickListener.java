/*
 * Toggles a tapped row in the fragment's selectedContacts, which ContactsOkListener later turns
 * into phone numbers.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Selects a tapped contact, or unselects it when it was selected, and shows the count.
 */
public class ContactItemClickListener implements AdapterView.OnItemClickListener {

    public final ComposeSmsFragment fragment;

    public ContactItemClickListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row text itself is the key, so two identical rows toggle one entry: tapping either
        // adds it once, and tapping again removes it.
        String contact = parent.getItemAtPosition(position).toString();
        if (fragment.selectedContacts.contains(contact)) {
            fragment.selectedContacts.remove(contact);
        } else {
            fragment.selectedContacts.add(contact);
        }
        // Shows the selected count over the total, so 3 chosen out of 120 contacts reads "3/120".
        fragment.contactsCountView.setText(fragment.selectedContacts.size() + "/" + fragment.contactCount);
    }
}
