package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class WebFormRefreshListener implements SwipeRefreshLayout.b_2 {
    public final PasswordHelpFragment fragment;

    public WebFormRefreshListener(PasswordHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
        fragment.swipeRefresh.setRefreshing(false);
    }
}
