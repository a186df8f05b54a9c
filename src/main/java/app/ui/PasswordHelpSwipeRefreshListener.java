/*
 * On a swipe, hides the reload button and reloads the WebView, then ends the spinner at once;
 * PasswordHelpViewClient shows its own loading frame while the page loads.
 */
package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PasswordHelpSwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PasswordHelpFragment fragment;

    public PasswordHelpSwipeRefreshListener(PasswordHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
