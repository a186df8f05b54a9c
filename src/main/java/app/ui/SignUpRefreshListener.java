package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SignUpRefreshListener implements SwipeRefreshLayout.b_2 {
    public final SmsGateway fragment;

    public SignUpRefreshListener(SmsGateway fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
