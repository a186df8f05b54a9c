/*
 * Keeps the compose fragment and only dismisses its sendSmsDialog on click; this listener changes
 * no other fragment state.
 */
package app.ui;

import android.view.View;

/**
 * Closes the send confirm dialog without sending.
 */
public class SendSmsCancelListener implements View.OnClickListener {

    public final ComposeSmsFragment fragment;

    public SendSmsCancelListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendSmsDialog.dismiss();
    }
}
