/*
 * On a swipe, hides the reload button and reloads the page, then ends the spinner at once;
 * UsernameHelpWebViewClient also clears it when the page finishes.
 */
package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class UsernameHelpRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UsernameHelpFragment fragment;

    public UsernameHelpRefreshListener(UsernameHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
        fragment.refreshLayout.setRefreshing(false);
    }
}
