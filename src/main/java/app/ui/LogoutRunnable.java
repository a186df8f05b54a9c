package app.ui;

import com.frankappweb.bulksmsnigeria.MainActivity;

/**
 * Logs out through the compose fragment, which must be set when this runs.
 */
public class LogoutRunnable implements Runnable {

    public final MainActivity activity;

    public LogoutRunnable(MainActivity mActivity) {
        activity = mActivity;
    }

    // Run this
    @Override
    public void run() {
        activity.composeFragment.logout();
    }
}
