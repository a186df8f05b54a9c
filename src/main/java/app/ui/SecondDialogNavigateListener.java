package app.ui;

import android.view.View;

import com.frankappweb.bulksmsnigeria.R;

/**
 * Dismisses the login alert first, then builds a transaction on main_content with
 * fragment.smsGateway.
 */
public class SecondDialogNavigateListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public SecondDialogNavigateListener(ComposeSmsFragment mFragment) {
        fragment = mFragment;
    }

    // On click
    @Override
    public void onClick(View v) {

        // Close the dialog
        fragment.loginAlertDialog.dismiss();

        // Open the fragment page
        b.j.a.B transaction = fragment.sharedState.a();
        transaction.a(R.id.main_content, fragment.smsGateway);
        transaction.a();
    }
}
