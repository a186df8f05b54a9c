/*
 * Handles a swipe-down on the payment pricing page by hiding the reload button and asking the
 * fragment's web view to reload.
 */
package app.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PaymentPricingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final PaymentPricingFragment fragment;

    public PaymentPricingRefreshListener(PaymentPricingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Hide the reload button if a refresh is in progress
        fragment.reloadButton.setVisibility(View.GONE);

        fragment.webView.reload();
        // The spinner is cleared as soon as the reload is requested, not when the page finishes.
        fragment.refreshLayout.setRefreshing(false);
    }
}
