package app.ui;

import com.frankappweb.bulksmsnigeria.MainActivity;

/**
 * Logs out through the account fragment, which must be set when this runs.
 */
public class MainActivityRefreshRunnable implements Runnable {

    public final MainActivity activity;

    public MainActivityRefreshRunnable(MainActivity mActivity) {
        activity = mActivity;
    }

    // Run this
    @Override
    public void run() {
        activity.accountFragment.logout();
    }
}
