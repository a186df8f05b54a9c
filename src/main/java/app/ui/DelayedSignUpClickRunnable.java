package app.ui;

import com.frankappweb.bulksmsnigeria.MainActivity;

/**
 * Clicks the compose fragment's sign up button. composeFragment must be set when this runs.
 */
public class DelayedSignUpClickRunnable implements Runnable {

    public final MainActivity activity;

    public DelayedSignUpClickRunnable(MainActivity mActivity) {
        activity = mActivity;
    }

    // Run this
    @Override
    public void run() {

        // Press the sign up button
        activity.composeFragment.loginAlertSignUpButton.performClick();
    }
}
