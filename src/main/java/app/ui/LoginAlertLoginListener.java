package app.ui;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * The login alert's Login button: closes the alert and shows the login form in its own dialog.
 */
public class LoginAlertLoginListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public LoginAlertLoginListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loginAlertDialog.dismiss();

        fragment.loginDialog.setContentView(fragment.loginView);
        fragment.loginDialog.setTitle("Login...");
        fragment.loginDialog.show();

        YoYo.with(Techniques.BounceIn).duration(500).playOn(fragment.loginView);
    }
}
