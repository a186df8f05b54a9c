package app.ui;

import android.view.View;

/**
 * Hands the sent SMS at its position to the screen's callback, which opens it in the compose
 * screen to send again.
 */
public class ResendSentSmsClickListener implements View.OnClickListener {

    public final SentSmsFragment.SentSmsAdapter adapter;
    public final int position;

    public ResendSentSmsClickListener(SentSmsFragment.SentSmsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.callback.resendSms(adapter.titles.get(position), adapter.messages.get(position), adapter.destinationNumbers.get(position));
    }
}
