package app.ui;

import com.frankappweb.bulksmsnigeria.MainActivity;

/**
 * Clicks the compose fragment's login button. composeFragment must be set when this runs.
 */
public class DelayedLoginClickRunnable implements Runnable {

    public final MainActivity activity;

    public DelayedLoginClickRunnable(MainActivity mActivity) {
        activity = mActivity;
    }

    // Run this
    @Override
    public void run() {

        // Press the login button
        activity.composeFragment.loginAlertLoginButton.performClick();
    }
}
