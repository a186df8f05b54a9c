package app.ui;

import android.view.View;

import com.frankappweb.bulksmsnigeria.MainActivity;

/**
 * Forwards every click to activity.openSignUp, whichever view was clicked.
 */
public class SignUpEntryClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public SignUpEntryClickListener(MainActivity mActivity) {
        activity = mActivity;
    }

    @Override
    public void onClick(View v) {
        activity.openSignUp();
    }
}
