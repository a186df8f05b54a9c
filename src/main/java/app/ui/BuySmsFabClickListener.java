/*
 * Handles the buy page's floating button by putting the compose fragment held by BuySmsFragment
 * into the main content, then marking Compose in the drawer and hiding the button.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.frankappweb.bulksmsnigeria.R;

public class BuySmsFabClickListener implements View.OnClickListener {

    public final BuySmsFragment fragment;

    public BuySmsFabClickListener(BuySmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
        // replace removes whatever fragment sits in main_content, the buy page included, before
        // adding sendSmsFragment.
        transaction.replace(R.id.main_content, fragment.sendSmsFragment);
        transaction.commit();

        // Marks Compose in the drawer to match the compose fragment shown
        fragment.navigationView.setCheckedItem(R.id.item_compose_sms);
        // The button is hidden right after commit is called, while the transaction itself runs
        // later, asynchronously.
        fragment.buyFab.hide();
    }
}
