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
        fragment.sendSmsDialog.dismiss();

        fragment.loginAlertDialog.setContentView(fragment.loginView);
        fragment.loginAlertDialog.setTitle("Login...");
        fragment.loginAlertDialog.show();

        YoYo.with(Techniques.BounceIn).duration(500).playOn(fragment.loginView);
    }
}
