package app.ui;

import android.view.View;

/**
 * Hides the reload button and loads the page again.
 */
public class UsernameHelpReloadListener implements View.OnClickListener {

    public final UsernameHelpFragment fragment;

    public UsernameHelpReloadListener(UsernameHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
    }
}
