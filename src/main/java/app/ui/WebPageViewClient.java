/*
 * Drives the payment pricing fragment's loading and error frames from web view page events. A page
 * start shows the loading image and text. A finished page hides them and stops the refresh
 * spinner. A load error hides them, reveals the reload button and posts a snackbar with a Reload
 * action. This client never hides the reload button; a swipe handled by
 * PaymentPricingRefreshListener does.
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

public class WebPageViewClient extends WebViewClient {
    public final PaymentPricingFragment fragment;

    public WebPageViewClient(PaymentPricingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Stop the refresh layout from spinning
        fragment.refreshLayout.setRefreshing(false);

        // Remove the loading image frame by hiding it
        fragment.loadingImage.setVisibility(View.GONE);
        fragment.loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // Hide the loading bar frame
        fragment.loadingImage.setVisibility(View.GONE);
        fragment.loadingText.setVisibility(View.GONE);

        // Show the reload button frame
        fragment.reloadButton.setVisibility(View.VISIBLE);

        // Show a snackbar with a reload action
        Snackbar snackbar = Snackbar.make(fragment.coordinatorLayout, "Error in connection! Please check your internet connection, and swipe down to reload page.", Snackbar.LENGTH_LONG);
        TextView snackbarTextView = snackbar.getView().findViewById(R.id.snackbar_text);
        // Lets the long connection message wrap onto several lines instead of being truncated.
        snackbarTextView.setSingleLine(false);
        // The action listener is handed this client rather than the fragment.
        snackbar.setAction("Reload", new WebPageReloadListener(this));
        snackbar.show();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Reveal the loading frame
        fragment.loadingImage.setVisibility(View.VISIBLE);
        fragment.loadingText.setVisibility(View.VISIBLE);
    }
}
