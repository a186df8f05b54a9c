package app.ui;

import android.view.View;

/**
 * The error snackbar's Reload action: does what the page's reload button does.
 */
public class UsernameHelpSnackbarReloadListener implements View.OnClickListener {

    public final UsernameHelpWebViewClient client;

    public UsernameHelpSnackbarReloadListener(UsernameHelpWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        new UsernameHelpReloadListener(client.fragment).onClick(v);
    }
}
