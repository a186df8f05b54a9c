/*
 * On a swipe refresh, hides the reload button, reloads the sign-up page and stops the refresh
 * spinner.
 */
package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SignUpRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SignUpFragment fragment;

    public SignUpRefreshListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
        // The spinner is stopped at once; the web view client also stops it when the page
        // finishes.
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
