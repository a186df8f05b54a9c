/*
 * Dismisses the compose fragment's addNumbersDialog, the one AddNumbersButtonListener fills and
 * shows; the click adds no numbers to the destination field.
 */
package app.ui;

import android.view.View;

/**
 * Closes the add numbers dialog.
 */
public class AddNumbersCancelListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public AddNumbersCancelListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.addNumbersDialog.dismiss();
    }
}
