/*
 * Swipe-to-refresh handler for the live chat page: it runs the same steps as
 * LiveChatReloadClickListener and then stops the spinner.
 */
package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class LiveChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LiveChatFragment fragment;

    public LiveChatRefreshListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
        // The spinner is stopped at once rather than when the reloaded page finishes.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
