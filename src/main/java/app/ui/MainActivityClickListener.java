package app.ui;

import android.view.View;

import com.frankappweb.bulksmsnigeria.MainActivity;

/**
 * Forwards every click to activity.handleClick, whichever view was clicked.
 */
public class MainActivityClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityClickListener(MainActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onClick(View v) {
        activity.handleClick();
    }
}
