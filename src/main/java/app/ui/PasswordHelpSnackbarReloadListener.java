package app.ui;

import android.view.View;

/**
 * The error snackbar's Reload action: does what the page's reload button does.
 */
public class PasswordHelpSnackbarReloadListener implements View.OnClickListener {

    public final PasswordHelpViewClient client;

    public PasswordHelpSnackbarReloadListener(PasswordHelpViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        new PasswordHelpReloadClickListener(client.fragment).onClick(v);
    }
}
