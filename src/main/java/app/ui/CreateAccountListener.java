package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.frankappweb.bulksmsnigeria.R;

/**
 * Dismisses the login dialog first, then builds a transaction on main_content with
 * fragment.signUpFragment.
 */
public class CreateAccountListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public CreateAccountListener(ComposeSmsFragment mFragment) {
        fragment = mFragment;
    }

    // On click
    @Override
    public void onClick(View v) {

        // Close the dialog
        fragment.loginDialog.dismiss();

        // Open the fragment page
        FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
        transaction.replace(R.id.main_content, fragment.signUpFragment);
        transaction.commit();
    }
}
