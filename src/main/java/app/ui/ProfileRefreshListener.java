package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UsernameHelpFragment fragment;

    public ProfileRefreshListener(UsernameHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
        fragment.refreshLayout.setRefreshing(false);
    }
}
