/*
 * A page start makes the loading GIF and text visible, and a finish hides them and stops the swipe
 * spinner. An error hides them too, then shows the reload button and a snackbar whose Reload
 * action runs BuySmsReloadClickListener. Once shown, the reload button stays visible until a
 * reload or refresh listener hides it.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.frankappweb.bulksmsnigeria.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Shows and hides the loading views, swipe spinner and reload button of a BuySmsFragment as page
 * events arrive.
 */
public class BuySmsWebClient extends WebViewClient {

    public final BuySmsFragment fragment;

    public BuySmsWebClient(BuySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap webIcon) {
        super.onPageStarted(view, url, webIcon);
        fragment.loadingGif.setVisibility(View.VISIBLE);
        fragment.loadingText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Stops the spinner here too, so a load started any other way than a swipe still ends with
        // the spinner off.
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.loadingGif.setVisibility(View.GONE);
        fragment.loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This callback fires for any failing resource, not only the main page, so a single failed
        // image also brings up the reload button and the snackbar.
        super.onReceivedError(view, request, error);
        fragment.loadingGif.setVisibility(View.GONE);
        fragment.loadingText.setVisibility(View.GONE);
        fragment.reloadButton.setVisibility(View.VISIBLE);

        // The snackbar is attached to mainContentLayout, and LENGTH_LONG lets it vanish after a
        // few seconds, while the reload button stays on screen.
        Snackbar sb = Snackbar.make(fragment.mainContentLayout, "Error in connection! Please check your internet connection, and swipe down to reload page.", Snackbar.LENGTH_LONG);
        ((TextView) sb.getView().findViewById(R.id.snackbar_text)).setSingleLine(false);
        // Reload runs the same steps as the page's reload button: it hides that button and reloads
        // the WebView.
        sb.setAction("Reload", new BuySmsReloadClickListener(fragment));
        sb.show();
    }
}
