/*
 * On click, replaces the main content container with the compose screen and hides the floating
 * button.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.frankappweb.bulksmsnigeria.R;

public class SignUpFabClickListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    public SignUpFabClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = fragment.fragmentManager.beginTransaction();
        ft.replace(R.id.main_content, fragment.composeFragment);
        ft.commit();
        // The button is hidden because the sign-up screen it belongs to is being replaced.
        fragment.floatingButton.hide();
    }
}
