package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.frankappweb.bulksmsnigeria.R;

/**
 * Dismisses the login dialog first, then builds a transaction on main_content with
 * fragment.usernameHelpFragment, which must be set.
 */
public class UsernameHelpListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public UsernameHelpListener(ComposeSmsFragment mFragment) {
        fragment = mFragment;
    }

    // On click
    @Override
    public void onClick(View v) {

        // Close the dialog
        fragment.loginDialog.dismiss();

        // Open the fragment page
        FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
        transaction.replace(R.id.main_content, fragment.usernameHelpFragment);
        transaction.commit();
    }
}
