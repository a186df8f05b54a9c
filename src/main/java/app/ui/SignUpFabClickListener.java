package app.ui;

import android.view.View;

import com.frankappweb.bulksmsnigeria.R;

public class SignUpFabClickListener implements View.OnClickListener {
    public final SmsGateway fragment;

    public SignUpFabClickListener(SmsGateway fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        b.j.a.B ft = fragment.fragmentManager.a();
        ft.a(R.id.main_content, fragment.composeFragment);
        ft.a();
        fragment.floatingButton.hide();
    }
}
