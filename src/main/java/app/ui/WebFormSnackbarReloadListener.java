package app.ui;

import android.view.View;

/**
 * The error snackbar's Reload action: does what the page's reload button does.
 */
public class WebFormSnackbarReloadListener implements View.OnClickListener {

    public final WebFormWebViewClient client;

    public WebFormSnackbarReloadListener(WebFormWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        new PasswordHelpReloadClickListener(client.fragment).onClick(v);
    }
}
