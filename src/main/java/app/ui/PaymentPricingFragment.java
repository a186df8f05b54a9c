/*
 * Shows a pricing web page in a WebView with pull-to-refresh, loading views, a reload button and a
 * floating button that leads to SMS compose. onCreateView only inflates and keeps the layout.
 * onActivityCreated then finds the child views, sets up and loads the page, and attaches helper
 * listeners and clients. Each of them receives this fragment and works through its public fields.
 * The compose fragment, fragment manager and drawer are prepared here for ComposeButtonListener.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.frankappweb.bulksmsnigeria.MainActivity;
import com.frankappweb.bulksmsnigeria.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.rey.material.widget.ImageButton;

import pl.droidsonroids.gif.GifImageView;

public class PaymentPricingFragment extends Fragment
{
    public View rootView;
    public WebView webView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * A new compose fragment is created on each onActivityCreated, and the floating button later
     * shows it.
     */
    public ComposeSmsFragment sendSmsFragment;
    public FloatingActionButton fab;
    public NavigationView navigationView;
    public FragmentManager fragmentManager;

    public CoordinatorLayout coordinatorLayout;
    public GifImageView loadingImage;
    public TextView loadingText;
    public ImageButton reloadButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        webView = rootView.findViewById(R.id.webViewPaymentPricing);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayoutPaymentPricing);
        fab = rootView.findViewById(R.id.fabPaymentPricing);
        // The manager that holds this fragment, so the compose replace acts on the same container.
        fragmentManager = getFragmentManager();
        sendSmsFragment = new ComposeSmsFragment();
        coordinatorLayout = rootView.findViewById(R.id.mainContentPaymentPricingFragmentLayout);
        loadingImage = rootView.findViewById(R.id.imageViewLoadingPaymentPricing);
        loadingText = rootView.findViewById(R.id.textViewLoadingPaymentPricing);
        reloadButton = rootView.findViewById(R.id.imageButtonReloadPaymentPricing);
        // Looked up outside rootView, so the view must exist in the object returned by getActivity().
        // ComposeButtonListener calls setCheckedItem on it.
        navigationView = getActivity().findViewById(R.id.navigationView);

        // JavaScript, script-opened windows and DOM storage are enabled before the first load, so
        // they apply from the start.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl("https://sms-gateway.example/pricing");

        // The refresh listener, page client and chrome client each get this fragment and reach its
        // views through it.
        refreshLayout.setOnRefreshListener(new PaymentPricingRefreshListener(this));
        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(new PaymentPricingChromeClient(this));

        // Both button listeners also take this fragment.
        fab.setOnClickListener(new ComposeButtonListener(this));
        reloadButton.setOnClickListener(new PaymentPricingReloadListener(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that onActivityCreated can find the child views inside it.
        rootView = inflater.inflate(R.layout.fragment_payment_pricing, container, false);
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The object from getActivity() must be a MainActivity or the cast throws. With loggedInState 0 only
        // Logout is hidden; otherwise Login and Sign Up are hidden.
        if (((MainActivity)getActivity()).loggedInState == 0) {
            menu.findItem(R.id.menuItemLogout).setVisible(false);
        } else {
            menu.findItem(R.id.menuItemLogin).setVisible(false);
            menu.findItem(R.id.menuItemSignUp).setVisible(false);
        }
        getActivity().invalidateOptionsMenu();
    }
}
