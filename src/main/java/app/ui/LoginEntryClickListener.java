/*
 * If the compose fragment is attached, closes the drawer and presses its login button at once.
 * Otherwise it closes the drawer, asks the activity to swap the content fragment, and posts the
 * press through DelayedLoginClickRunnable 10 milliseconds later.
 */
package app.ui;

import android.view.View;

import com.frankappweb.bulksmsnigeria.MainActivity;

public class LoginEntryClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LoginEntryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.composeFragment.isAdded()) {
            activity.closeNavigationDrawer();
            activity.composeFragment.loginAlertLoginButton.performClick();
        } else {
            activity.closeNavigationDrawer();
            activity.replaceContentFragment();
            // The short delay lets the fragment change go through first, so that composeFragment's
            // login button exists when the runnable presses it.
            activity.handler.postDelayed(new DelayedLoginClickRunnable(activity), 10);
        }
    }
}
