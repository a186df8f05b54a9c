package app.ui;

import android.view.View;

/**
 * The error snackbar's Reload action: does what the page's reload button does.
 */
public class WebPageReloadListener implements View.OnClickListener {

    public final WebPageViewClient client;

    public WebPageReloadListener(WebPageViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        new PaymentPricingReloadListener(client.fragment).onClick(v);
    }
}
