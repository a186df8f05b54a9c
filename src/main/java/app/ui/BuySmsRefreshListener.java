/*
 * Swipe-to-refresh handler for the buy page: it hides the reload button and reloads the WebView,
 * the same steps as BuySmsReloadClickListener.
 */
package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class BuySmsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final BuySmsFragment fragment;

    public BuySmsRefreshListener(BuySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
        // The spinner is stopped at once; from then on loading is shown by the loading views that
        // BuySmsWebClient makes visible when the page starts.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
