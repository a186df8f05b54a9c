package app.ui;

import android.view.View;

/**
 * Hides the reload button and loads the page again.
 */
public class PaymentPricingReloadListener implements View.OnClickListener {

    public final PaymentPricingFragment fragment;

    public PaymentPricingReloadListener(PaymentPricingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.reloadButton.setVisibility(View.GONE);
        fragment.webView.reload();
    }
}
