/*
 * On click, closes the login dialog and replaces the main content container with the fragment's
 * password help screen.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.frankappweb.bulksmsnigeria.R;

public class PasswordHelpListener implements View.OnClickListener {
    public final ComposeSmsFragment fragment;

    public PasswordHelpListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed first so it does not stay over the new content.
        fragment.loginDialog.dismiss();
        FragmentTransaction ft = fragment.fragmentManager.beginTransaction();
        ft.replace(R.id.main_content, fragment.passwordHelpFragment);
        ft.commit();
    }
}
