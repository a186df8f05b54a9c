/*
 * Shows the sign-up web page in a WebView with swipe-to-refresh, a loading frame, a reload button
 * and a floating button. Each is driven by a listener or client that receives this fragment and
 * reads its public fields. onCreateView inflates the layout into rootView, and onActivityCreated,
 * which runs later, finds the views, sets up and loads the WebView and attaches the listeners. The
 * view fields therefore stay null until then.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.rey.material.widget.ImageButton;

import pl.droidsonroids.gif.GifImageView;

public class SignUpFragment extends Fragment {

    public View rootView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public CoordinatorLayout mainContentLayout;
    public ImageButton reloadButton;
    public GifImageView loadingImage;
    public TextView loadingText;
    public WebView webView;
    public FloatingActionButton floatingButton;
    /**
     * A new compose screen made in onActivityCreated, separate from MainActivity's
     * composeFragment.
     */
    public ComposeSmsFragment composeFragment;
    public FragmentManager fragmentManager;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // rootView comes from onCreateView, which runs before this, so these lookups find the
        // inflated views.
        webView = rootView.findViewById(R.id.webViewSignUp);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayoutSignUp);
        floatingButton = rootView.findViewById(R.id.fabSignUp);
        fragmentManager = getFragmentManager();
        composeFragment = new ComposeSmsFragment();
        mainContentLayout = rootView.findViewById(R.id.mainContentSignUpFragmentLayout);
        loadingImage = rootView.findViewById(R.id.imageViewLoadingSignUp);
        loadingText = rootView.findViewById(R.id.textViewLoadingSignUp);
        reloadButton = rootView.findViewById(R.id.imageButtonReloadSignUp);

        // Settings are applied before loadUrl, so the first load already runs with scripts,
        // script-opened windows and DOM storage enabled.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl("https://gateway.example/register");

        // These are attached after every field above is set, since each listener reads the
        // fragment's fields when it fires.
        swipeRefreshLayout.setOnRefreshListener(new SignUpRefreshListener(this));

        webView.setWebViewClient(new SignUpWebViewClient(this));

        webView.setWebChromeClient(new SignUpWebChromeClient(this));

        floatingButton.setOnClickListener(new SignUpFabClickListener(this));

        reloadButton.setOnClickListener(new SignUpReloadClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);

        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        MenuItem btnLogin, btnSignUp, btnLogout;

        // Logged out (0) hides only Logout; any other value hides Login and Sign up.
        if (((MainActivity) getActivity()).loggedInState == 0) {
            btnLogout = menu.findItem(R.id.menuItemLogout);
            btnLogout.setVisible(false);
        } else {
            btnLogin = menu.findItem(R.id.menuItemLogin);
            btnSignUp = menu.findItem(R.id.menuItemSignUp);

            btnLogin.setVisible(false);
            btnSignUp.setVisible(false);
        }

        getActivity().invalidateOptionsMenu();
    }
}
