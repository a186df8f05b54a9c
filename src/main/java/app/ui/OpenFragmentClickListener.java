/*
 * Closes the navigation drawer, then swaps whatever fills main_content for the activity's
 * targetFragment, which is read at click time, so the activity must set it before the tap.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.frankappweb.bulksmsnigeria.MainActivity;
import com.frankappweb.bulksmsnigeria.R;

public class OpenFragmentClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OpenFragmentClickListener(MainActivity mActivity) {
        activity = mActivity;
    }

    // On click
    @Override
    public void onClick(View v) {

        // Close the nav drawer
        activity.closeNavigationDrawer();

        // Open the fragment page
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        // No addToBackStack call, so Back does not return to the previous fragment.
        transaction.replace(R.id.main_content, activity.targetFragment);
        transaction.commit();
    }
}
