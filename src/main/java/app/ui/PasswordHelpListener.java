package app.ui;

import android.view.View;

import com.frankappweb.bulksmsnigeria.R;

public class PasswordHelpListener implements View.OnClickListener {
    public final ComposeSmsFragment fragment;

    public PasswordHelpListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loginAlertDialog.dismiss();
        b.j.a.B ft = fragment.sharedState.a();
        ft.a(R.id.main_content, fragment.contactStore);
        ft.a();
    }
}
