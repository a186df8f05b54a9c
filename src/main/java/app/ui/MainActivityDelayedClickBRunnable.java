package app.ui;

import com.frankappweb.bulksmsnigeria.MainActivity;

/**
 * Clicks the account fragment's sign up button. accountFragment must be set when this runs.
 */
public class MainActivityDelayedClickBRunnable implements Runnable {

    public final MainActivity activity;

    public MainActivityDelayedClickBRunnable(MainActivity mActivity) {
        activity = mActivity;
    }

    // Run this
    @Override
    public void run() {

        // Press the sign up button
        activity.accountFragment.loginAlertSignUpButton.performClick();
    }
}
