package app.ui;

import android.view.View;

/**
 * Hides the reload button and loads the page again.
 */
public class BuySmsReloadClickListener implements View.OnClickListener {

    public final BuySmsFragment fragment;

    public BuySmsReloadClickListener(BuySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
    }
}
