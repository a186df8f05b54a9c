/*
 * Drives the password help screen's loading frame from WebView callbacks. A page start shows the
 * loading image and text, and a finish hides them and ends any swipe spinner. An error hides them,
 * shows the reload button and posts a long snackbar on mainContent. The snackbar's Reload action
 * builds a PasswordHelpReloadClickListener, so both paths reload the same way.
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

public class PasswordHelpViewClient extends WebViewClient {
    public final PasswordHelpFragment fragment;

    public PasswordHelpViewClient(PasswordHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.swipeRefresh.setRefreshing(false);
        fragment.loadingImage.setVisibility(View.GONE);
        fragment.loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        fragment.loadingImage.setVisibility(View.VISIBLE);
        fragment.loadingText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        fragment.loadingImage.setVisibility(View.GONE);
        fragment.loadingText.setVisibility(View.GONE);

        fragment.reloadButton.setVisibility(View.VISIBLE);

        Snackbar snackbar = Snackbar.make(fragment.mainContent, "Error in connection! Please check your internet connection, and swipe down to reload page.", Snackbar.LENGTH_LONG);

        TextView snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
        // The message is too long for one line, and this lets it wrap instead of being cut.
        snackbarText.setSingleLine(false);

        // The action gets this client and reaches the fragment through its public field.
        snackbar.setAction("Reload", new PasswordHelpSnackbarReloadListener(this));

        snackbar.show();
    }
}
