package app.ui;

import android.view.View;

/**
 * The error snackbar's Reload action: does what the page's reload button does.
 */
public class SignUpSnackbarReloadListener implements View.OnClickListener {

    public final SignUpWebViewClient client;

    public SignUpSnackbarReloadListener(SignUpWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        new SignUpReloadClickListener(client.fragment).onClick(v);
    }
}
