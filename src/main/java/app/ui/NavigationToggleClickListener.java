package app.ui;

import android.view.View;

import com.frankappweb.bulksmsnigeria.MainActivity;

public class NavigationToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NavigationToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.accountFragment.isAdded()) {
            activity.closeNavigationDrawer();
            activity.accountFragment.loginAlertLoginButton.performClick();
        } else {
            activity.closeNavigationDrawer();
            activity.replaceContentFragment();
            activity.handler.postDelayed(new MainActivityDelayedClickRunnable(activity), 10);
        }
    }
}
