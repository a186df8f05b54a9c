/*
 * Feeds WebView loading progress into the BuySmsFragment's loading text; BuySmsWebClient decides
 * when that text is visible, so this class only changes its words.
 */
package app.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress in the loading text.
 */
public class BuySmsChromeClient extends WebChromeClient {

    public final BuySmsFragment fragment;

    public BuySmsChromeClient(BuySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // newProgress runs from 0 to 100, so a value of 45 shows "Loading... 45%".
        fragment.loadingText.setText("Loading... " + newProgress + "%");
    }
}
