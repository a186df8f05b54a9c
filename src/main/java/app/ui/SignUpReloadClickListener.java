package app.ui;

import android.view.View;

/**
 * Hides the reload button and loads the page again.
 */
public class SignUpReloadClickListener implements View.OnClickListener {

    public final SignUpFragment fragment;

    public SignUpReloadClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
    }
}
