/*
 * Dismisses the contacts dialog; selectedContacts is not cleared here.
 */
package app.ui;

import android.view.View;

/**
 * Closes the contacts dialog without adding numbers.
 */
public class ContactsCancelListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public ContactsCancelListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.contactsDialog.dismiss();
    }
}
