package app.ui;

import android.view.View;

import com.frankappweb.bulksmsnigeria.R;

public class WebFormFabClickListener implements View.OnClickListener {
    public final PasswordHelpFragment fragment;

    public WebFormFabClickListener(PasswordHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        b.j.a.B ft = fragment.fragmentManager.a();
        ft.a(R.id.main_content, fragment.contentFragment);
        ft.a();
        fragment.fab.hide();
    }
}
