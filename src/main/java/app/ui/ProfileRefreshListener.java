package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class ProfileRefreshListener implements SwipeRefreshLayout.b_2 {
    public final UsernameHelpFragment fragment;

    public ProfileRefreshListener(UsernameHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
        fragment.refreshLayout.setRefreshing(false);
    }
}
