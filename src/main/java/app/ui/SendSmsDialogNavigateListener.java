package app.ui;

import android.view.View;

import com.frankappweb.bulksmsnigeria.R;

/**
 * Dismisses the send dialog first, then builds a transaction on main_content with
 * fragment.smsGateway.
 */
public class SendSmsDialogNavigateListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public SendSmsDialogNavigateListener(ComposeSmsFragment mFragment) {
        fragment = mFragment;
    }

    // On click
    @Override
    public void onClick(View v) {

        // Close the dialog
        fragment.sendSmsDialog.dismiss();

        // Open the fragment page
        b.j.a.B transaction = fragment.sharedState.a();
        transaction.a(R.id.main_content, fragment.smsGateway);
        transaction.a();
    }
}
