package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.frankappweb.bulksmsnigeria.MainActivity;
import com.frankappweb.bulksmsnigeria.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.rey.material.widget.ImageButton;

import pl.droidsonroids.gif.GifImageView;

/**
 * Shows the pricing page in a WebView. The floating button opens the compose fragment and syncs
 * the navigation drawer through ComposeButtonListener.
 */
public class PaymentPricingFragment extends b.j.a.h
{
    public View rootView;
    public WebView webView;
    public SwipeRefreshLayout refreshLayout;
    public ComposeSmsFragment sendSmsFragment;
    public FloatingActionButton fab;
    public NavigationView navigationView;
    public b.j.a.n navController;

    public CoordinatorLayout coordinatorLayout;
    public GifImageView loadingImage;
    public TextView loadingText;
    public ImageButton reloadButton;

    @Override
    public void a(Bundle savedInstanceState) {
        I = true;
        c(true);

        webView = rootView.findViewById(R.id.webViewPaymentPricing);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayoutPaymentPricing);
        fab = rootView.findViewById(R.id.fabPaymentPricing);
        navController = t;
        // ComposeButtonListener passes this instance to its transaction on main_content.
        sendSmsFragment = new ComposeSmsFragment();
        coordinatorLayout = rootView.findViewById(R.id.mainContentPaymentPricingFragmentLayout);
        loadingImage = rootView.findViewById(R.id.imageViewLoadingPaymentPricing);
        loadingText = rootView.findViewById(R.id.textViewLoadingPaymentPricing);
        reloadButton = rootView.findViewById(R.id.imageButtonReloadPaymentPricing);
        // Looked up outside rootView, so the view must exist in the object returned by e().
        // ComposeButtonListener calls setCheckedItem on it.
        navigationView = e().findViewById(R.id.navigationView);

        // Page scripts run, may open windows without a user gesture, and get DOM storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl("https://sms-gateway.example/pricing");

        refreshLayout.setOnRefreshListener(new PasswordHelpRefreshListener(this));
        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(new PaymentPricingChromeClient(this));

        fab.setOnClickListener(new ComposeButtonListener(this));
        reloadButton.setOnClickListener(new PaymentPricingReloadListener(this));
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment_pricing, container, false);
        return rootView;
    }

    @Override
    public void a(Menu menu) {
        // The object from e() must be a MainActivity or the cast throws. With loggedInState 0 only
        // Logout is hidden; otherwise Login and Sign Up are hidden.
        if (((MainActivity)e()).loggedInState == 0) {
            menu.findItem(R.id.menuItemLogout).setVisible(false);
        } else {
            menu.findItem(R.id.menuItemLogin).setVisible(false);
            menu.findItem(R.id.menuItemSignUp).setVisible(false);
        }
        e().invalidateOptionsMenu();
    }
}
