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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.frankappweb.bulksmsnigeria.MainActivity;
import com.frankappweb.bulksmsnigeria.R;

// A fragment containing the live chat page
public class LiveChatFragment extends Fragment {

    // Declare variables
    public WebView webView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public View rootView;
    public CoordinatorLayout mainContentLayout;
    public pl.droidsonroids.gif.GifImageView loadingGif;
    public TextView loadingText;
    public com.rey.material.widget.ImageButton reloadButton;

    /**
     * This only inflates and stores rootView. The setup method below reads every view from
     * rootView, so this must have run first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the view for this fragment
        rootView = inflater.inflate(R.layout.fragment_live_chat, container, false);

        // Return the Main Contents
        return rootView;
    }

    /**
     * Views are assigned before LiveChatWebClient is created, because that client reads
     * loadingGif, loadingText, swipeRefreshLayout, reloadButton and mainContentLayout from this
     * fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Allows for a fragment to appear in the options menu
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Initialize variables
        webView = rootView.findViewById(R.id.webViewLiveChat);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayoutLiveChat);
        mainContentLayout = rootView.findViewById(R.id.mainContentLiveChatFragmentLayout);
        loadingGif = rootView.findViewById(R.id.imageViewLoadingLiveChat);
        loadingText = rootView.findViewById(R.id.textViewLoadingLiveChat);
        reloadButton = rootView.findViewById(R.id.imageButtonReloadLiveChat);

        // Set properties of the webView
        webView.getSettings().setJavaScriptEnabled(true);
        // These settings are applied before loadUrl, so the first load already runs with
        // JavaScript, window opening and DOM storage enabled.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        // Load a url into the webView
        webView.loadUrl("https://support.example/live-chat");

        // Set the refreshing
        swipeRefreshLayout.setOnRefreshListener(new LiveChatRefreshListener(this)); // Enables the user to reload the page by sliding downwards

        // Set the webView clients
        webView.setWebViewClient(new LiveChatWebClient(this)); // Client that controls the the loading of the actual url
        webView.setWebChromeClient(new LiveChatChromeClient(this)); // Client that controls the progress when loading url

        // Enables the user to reload the web page
        reloadButton.setOnClickListener(new LiveChatReloadClickListener(this));
    }

    // Set the option menu
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Get the activity for the current fragment
        MainActivity activity = (MainActivity) getActivity();

        // Check if the user is logged in
        if (activity.loggedInState == 0) { // The user is not logged in

            // Hide the logout option
            MenuItem logout = menu.findItem(R.id.menuItemLogout);
            // findItem returns null when the menu has no such item, so each lookup here needs that
            // item in the inflated menu.
            logout.setVisible(false);

        } else { // The user is logged in

            // Hide the login and sign up options
            MenuItem login = menu.findItem(R.id.menuItemLogin);
            // Any loggedInState other than 0 counts as logged in, so both the login and sign up
            // items are hidden.
            MenuItem signUp = menu.findItem(R.id.menuItemSignUp);
            login.setVisible(false);
            signUp.setVisible(false);
        }

        // Update the menu
        getActivity().invalidateOptionsMenu();
    }
}
