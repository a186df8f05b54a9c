/*
 * Checks the login form on click and, once both fields are filled, starts the fragment's login
 * task with the credentials in a request URL. Username is checked first, then password. The task
 * runs only when both are non-empty.
 */
package app.ui;

import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginClickListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public LoginClickListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.usernameField.getText().toString().isEmpty()) {
            fragment.usernameLayout.setError("Username is required");
        } else {
            // Clears an earlier username error now that the field has text.
            fragment.usernameLayout.setErrorEnabled(false);

            // The password is checked only after the username passes.
            if (fragment.passwordField.getText().toString().isEmpty()) {
                fragment.passwordLayout.setError("Password is required");
            } else {
                fragment.passwordLayout.setErrorEnabled(false);

                try {
                    // Both values are URL-encoded, so a username "a b" is sent as "a+b". The task
                    // is created on the fragment because it is an inner class.
                    fragment.new LoginTask().execute("https://gateway.example/balance.php?user=" + URLEncoder.encode(fragment.usernameField.getText().toString(), "UTF-8") + "&password=" + URLEncoder.encode(fragment.passwordField.getText().toString(), "UTF-8") + "&action=send");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported by Java, so this branch is not reached in
                    // practice.
                    e.printStackTrace();
                }
            }
        }
    }
}
