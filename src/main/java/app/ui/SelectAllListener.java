/*
 * Applies selectAllBox's state after the click to every row of contactsList, keeping the
 * fragment's selectedContacts in step before writing the count.
 */
package app.ui;

import android.view.View;

/**
 * Checks every row of the contacts list, or clears them all, and shows the count.
 */
public class SelectAllListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public SelectAllListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        boolean checked = fragment.selectAllBox.isChecked();
        for (int position = 0; position < fragment.contactsList.getCount(); position++) {
            String contact = fragment.contactsList.getItemAtPosition(position).toString();
            fragment.contactsList.setItemChecked(position, checked);
            // Removing first and re-adding only when checked keeps each contact in once. With 10
            // rows and 3 already selected, selecting all leaves 10 entries, not 13.
            fragment.selectedContacts.remove(contact);
            if (checked) {
                fragment.selectedContacts.add(contact);
            }
        }
        fragment.contactsCountView.setText(fragment.selectedContacts.size() + "/" + fragment.contactCount);
    }
}
