/*
 * Swaps main_content back to the fragment's contentFragment through its fragmentManager, then
 * hides the floating button.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.frankappweb.bulksmsnigeria.R;

public class PasswordHelpFabClickListener implements View.OnClickListener {
    public final PasswordHelpFragment fragment;

    public PasswordHelpFabClickListener(PasswordHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction ft = fragment.fragmentManager.beginTransaction();
        ft.replace(R.id.main_content, fragment.contentFragment);
        ft.commit();
        // This runs before the swap itself, since commit only queues the transaction.
        fragment.fab.hide();
    }
}
