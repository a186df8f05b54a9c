package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the contacts list to the rows that hold the typed text.
 */
public class ContactsSearchWatcher implements TextWatcher {

    public final ComposeSmsFragment fragment;

    public ContactsSearchWatcher(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The list has no adapter until the contacts have loaded
        if (fragment.contactsAdapter != null) {
            fragment.contactsAdapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
