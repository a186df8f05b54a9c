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
        fragment.addNumbersDialog.setContentView(fragment.addNumbersView);
        fragment.addNumbersDialog.setTitle("Add numbers from...");
        fragment.addNumbersDialog.show();

        YoYo.with(Techniques.BounceIn).duration(500).playOn(fragment.addNumbersView);
    }
}
