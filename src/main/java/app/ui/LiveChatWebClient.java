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
 * Shows and hides the loading views, swipe spinner and reload button of a LiveChatFragment as page
 * events arrive. It reads those fields, so they must be set before the page loads.
 */
public class LiveChatWebClient extends WebViewClient {

    public final LiveChatFragment fragment;

    public LiveChatWebClient(LiveChatFragment mFragment) {
        // This is a constructor method
        fragment = mFragment;
    }

    // Do this while its loading
    @Override
    public void onPageStarted(WebView view, String url, Bitmap webIcon) {
        super.onPageStarted(view, url, webIcon);

        // Make the progress bar and its text visible
        fragment.loadingGif.setVisibility(View.VISIBLE);
        fragment.loadingText.setVisibility(View.VISIBLE);
    }

    // Do this when the loading is complete
    @Override
    public void onPageFinished(WebView view, String url) {
        // Only this callback clears the swipe spinner. The error path below leaves it as it is.
        super.onPageFinished(view, url);

        // Set the refresh to false
        fragment.swipeRefreshLayout.setRefreshing(false);

        // Make the progress bar and its text invisible
        fragment.loadingGif.setVisibility(View.GONE);
        fragment.loadingText.setVisibility(View.GONE);
    }

    // Do this when an error is encountered in the connection to the url
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This runs for any failed resource, not only the main page. The message is made
        // multi-line so the long text is shown in full.
        super.onReceivedError(view, request, error);

        // Make the progress bar and its text invisible
        fragment.loadingGif.setVisibility(View.GONE);
        fragment.loadingText.setVisibility(View.GONE);

        // Make the reload feature visible
        fragment.reloadButton.setVisibility(View.VISIBLE);

        // Display the error
        Snackbar sb = Snackbar.make(fragment.mainContentLayout, "Error in connection! Please check your internet connection, and swipe down to reload page.", Snackbar.LENGTH_LONG);
        ((TextView) sb.getView().findViewById(R.id.snackbar_text)).setSingleLine(false);
        sb.setAction("Reload", new LiveChatSnackbarReloadListener(this));
        sb.show();
    }
}
