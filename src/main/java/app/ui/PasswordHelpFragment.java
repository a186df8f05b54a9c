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

/*
 * Hosts a web view that loads the "Password Help" page.
 * */

public class PasswordHelpFragment extends Fragment {
    public WebView webView;
    public SwipeRefreshLayout swipeRefresh;
    public FloatingActionButton fab;
    public ComposeSmsFragment contentFragment;
    public FragmentManager fragmentManager;
    public CoordinatorLayout mainContent;
    public View rootView;
    public GifImageView loadingImage;
    public TextView loadingText;
    public ImageButton reloadButton;

    /**
     * rootView is kept because the setup method below looks up every view through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_password_help, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Flag the lifecycle callback as handled
        super.onActivityCreated(savedInstanceState);

        // Get the main content layout of this fragment
        mainContent = rootView.findViewById(R.id.mainContentPasswordHelpFragmentLayout);

        // Set the fragment manager
        fragmentManager = getFragmentManager();

        // Show the option menu of this fragment
        setHasOptionsMenu(true);

        // Initialize the view components
        webView = rootView.findViewById(R.id.webViewPasswordHelp);
        // A new instance is created every time this setup runs.
        contentFragment = new ComposeSmsFragment();
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayoutPasswordHelp);
        fab = rootView.findViewById(R.id.fabPasswordHelp);
        loadingImage = rootView.findViewById(R.id.imageViewLoadingPasswordHelp);
        loadingText = rootView.findViewById(R.id.textViewLoadingPasswordHelp);
        reloadButton = rootView.findViewById(R.id.imageButtonReloadPasswordHelp);

        // Configure and load the web view
        webView.getSettings().setJavaScriptEnabled(true);
        // This lets page scripts open windows without a user gesture. DOM storage gives the page
        // localStorage and sessionStorage.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The settings are applied before this call so that the first load already has JavaScript
        // and storage enabled.
        webView.loadUrl("https://messaging-portal.example/register?view=reset");

        // Swipe to refresh the web view
        swipeRefresh.setOnRefreshListener(new PasswordHelpSwipeRefreshListener(this));

        // Set the web view and chrome clients
        webView.setWebViewClient(new PasswordHelpViewClient(this));
        webView.setWebChromeClient(new PasswordHelpChromeClient(this));

        // Floating action button click
        fab.setOnClickListener(new PasswordHelpFabClickListener(this));

        // Reload button
        reloadButton.setOnClickListener(new PasswordHelpReloadClickListener(this));
    }

    /**
     * loggedInState 0 means logged out. In the else branch itemToHide holds the sign-up item, so
     * the shared setVisible(false) below hides sign-up, and login is hidden separately.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hide the logout item when logged out, otherwise the login and sign-up items
        MenuItem menuItemLogin;
        MenuItem itemToHide;
        if (((MainActivity) getActivity()).loggedInState == 0) {
            itemToHide = menu.findItem(R.id.menuItemLogout);
        } else {
            menuItemLogin = menu.findItem(R.id.menuItemLogin);
            menuItemLogin.setVisible(false);
            itemToHide = menu.findItem(R.id.menuItemSignUp);
        }
        itemToHide.setVisible(false);
        getActivity().invalidateOptionsMenu();
    }

}
