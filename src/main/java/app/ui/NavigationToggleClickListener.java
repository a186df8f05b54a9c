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
        if (activity.currentFragment.v()) {
            activity.closeDrawer();
            activity.currentFragment.actionButton.performClick();
        } else {
            activity.closeDrawer();
            activity.replaceContentFragment();
            activity.handler.postDelayed(new DelayedToggleRunnable(this), 10);
        }
    }
}
