/*
 * Each progress update, 0 to 100, rewrites the loadingText of the SignUpFragment passed in, for
 * example to "Loading... 60%"; SignUpFragment installs this client in onActivityCreated.
 */
package app.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's loading progress in the loading text.
 */
public class SignUpWebChromeClient extends WebChromeClient {

    public final SignUpFragment fragment;

    public SignUpWebChromeClient(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        fragment.loadingText.setText("Loading... " + newProgress + "%");
    }
}
