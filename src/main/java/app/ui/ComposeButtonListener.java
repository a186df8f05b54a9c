/*
 * Handles the pricing screen's floating button by putting the compose fragment into the main
 * content area, marking the compose item in the navigation drawer and hiding the button.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.frankappweb.bulksmsnigeria.R;

public class ComposeButtonListener implements View.OnClickListener {

    public final PaymentPricingFragment fragment;

    public ComposeButtonListener(PaymentPricingFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View view) {
        FragmentTransaction transaction = fragment.fragmentManager.beginTransaction();
        // The compose fragment, fragment manager, drawer and button all come from
        // PaymentPricingFragment.onActivityCreated.
        transaction.replace(R.id.main_content, fragment.sendSmsFragment);
        transaction.commit();

        fragment.navigationView.setCheckedItem(R.id.item_compose_sms);
        fragment.fab.hide();
    }
}
