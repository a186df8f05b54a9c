/*
 * Handles the phone-book Continue button by opening device contacts or a file, depending on which
 * radio button is checked.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.frankappweb.bulksmsnigeria.R;

public class PhoneBookContinueListener implements View.OnClickListener {
    public final PhoneBookFragment phoneBookFragment;
    public PhoneBookContinueListener(final PhoneBookFragment phoneBookFragment) { this.phoneBookFragment = phoneBookFragment; }

    @Override
    public void onClick(View v) {
        // getCheckedRadioButtonId returns -1 when nothing is checked, which falls through to the
        // toast.
        if (phoneBookFragment.radioGroup.getCheckedRadioButtonId() == R.id.radioButtonPhoneBookPhoneContacts) {
            phoneBookFragment.openPhoneContacts();
        } else if (phoneBookFragment.radioGroup.getCheckedRadioButtonId() == R.id.radioButtonPhoneBookFromFile) {
            phoneBookFragment.openFromFile();
        } else {
            Toast.makeText(phoneBookFragment.getContext(), "Please select an option to continue", Toast.LENGTH_SHORT).show();
        }
    }
}
