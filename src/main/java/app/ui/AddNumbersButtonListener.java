package app.ui;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Shows the choice of where to add numbers from: phone contacts, phone book or a file.
 */
public class AddNumbersButtonListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public AddNumbersButtonListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.permissionDialog.setContentView(fragment.addNumbersView);
        fragment.permissionDialog.setTitle("Add numbers from...");
        fragment.permissionDialog.show();

        YoYo.with(Techniques.BounceIn).duration(500).playOn(fragment.addNumbersView);
    }
}
