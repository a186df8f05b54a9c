package app.ui;

import com.frankappweb.bulksmsnigeria.MainActivity;

/**
 * Clicks the account fragment's login button. accountFragment must be set when this runs.
 */
public class MainActivityDelayedClickRunnable implements Runnable {

    public final MainActivity activity;

    public MainActivityDelayedClickRunnable(MainActivity mActivity) {
        activity = mActivity;
    }

    // Run this
    @Override
    public void run() {

        // Press the login button
        activity.accountFragment.loginAlertLoginButton.performClick();
    }
}
