package app.ui;

import android.view.View;

/**
 * Hides the reload button and loads the page again.
 */
public class PasswordHelpReloadClickListener implements View.OnClickListener {

    public final PasswordHelpFragment fragment;

    public PasswordHelpReloadClickListener(PasswordHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
    }
}
