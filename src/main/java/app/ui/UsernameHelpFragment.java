/*
 * Shows a username-reminder web page in a WebView with pull-to-refresh, loading views, a reload
 * button and a floating button. onCreateView inflates and keeps the root. onActivityCreated then
 * finds the child views, sets up and loads the page, and hands this fragment to the refresh
 * listener, the web clients and the button listeners, which reach its public fields. Unlike the
 * pricing screen, it looks up no navigation view, and its floating button uses
 * ShowContentClickListener.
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
import com.rey.material.widget.ImageButton;

import pl.droidsonroids.gif.GifImageView;

public class UsernameHelpFragment extends Fragment
{
    public View rootView;
    public WebView webView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * A new compose fragment is created on each onActivityCreated.
     */
    public ComposeSmsFragment sendSmsFragment;
    public FloatingActionButton fab;
    public FragmentManager fragmentManager;

    public CoordinatorLayout coordinatorLayout;
    public GifImageView loadingImage;
    public TextView loadingText;
    public ImageButton reloadButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        webView = rootView.findViewById(R.id.webViewUsernameHelp);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayoutUsernameHelp);
        fab = rootView.findViewById(R.id.fabUsernameHelp);
        // The manager that holds this fragment.
        fragmentManager = getFragmentManager();
        sendSmsFragment = new ComposeSmsFragment();
        coordinatorLayout = rootView.findViewById(R.id.mainContentUsernameHelpFragmentLayout);
        loadingImage = rootView.findViewById(R.id.imageViewLoadingUsernameHelp);
        loadingText = rootView.findViewById(R.id.textViewLoadingUsernameHelp);
        reloadButton = rootView.findViewById(R.id.imageButtonReloadUsernameHelp);

        // JavaScript, script-opened windows and DOM storage are enabled before the page loads, so
        // they apply to the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl("https://sms-gateway.example/register?view=remind");

        // Every helper and button listener gets this fragment and works through its public fields.
        refreshLayout.setOnRefreshListener(new UsernameHelpRefreshListener(this));
        webView.setWebViewClient(new UsernameHelpWebViewClient(this));
        webView.setWebChromeClient(new UsernameHelpChromeClient(this));

        fab.setOnClickListener(new ShowContentClickListener(this));
        reloadButton.setOnClickListener(new UsernameHelpReloadListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that onActivityCreated can find the child views inside it.
        rootView = inflater.inflate(R.layout.fragment_username_help, container, false);
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The object from getActivity() must be a MainActivity or the cast throws. With loggedInState 0 only
        // Logout is hidden; any other value hides Login and Sign Up instead.
        if (((MainActivity)getActivity()).loggedInState == 0) {
            menu.findItem(R.id.menuItemLogout).setVisible(false);
        } else {
            menu.findItem(R.id.menuItemLogin).setVisible(false);
            menu.findItem(R.id.menuItemSignUp).setVisible(false);
        }
        getActivity().invalidateOptionsMenu();
    }
}
