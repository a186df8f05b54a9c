/*
 * When its view is clicked, replaces the main content container's fragment with the username help
 * fragment's SMS fragment and hides that fragment's floating action button.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.frankappweb.bulksmsnigeria.R;

public class ShowContentClickListener implements View.OnClickListener {
    public final UsernameHelpFragment fragment;

    public ShowContentClickListener(UsernameHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Show the SMS fragment in the main content
        FragmentTransaction ft = this.fragment.fragmentManager.beginTransaction();
        ft.replace(R.id.main_content, this.fragment.sendSmsFragment);
        // commit() schedules the replacement instead of running it at once.
        ft.commit();

        // Update the floating action button
        this.fragment.fab.hide();
    }
}
