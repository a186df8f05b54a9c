package app.ui;

import android.view.View;

/**
 * Hands the scheduled SMS at its position to the screen's callbacks, which open it in the compose
 * screen.
 */
public class SendScheduledSmsClickListener implements View.OnClickListener {

    public final ScheduledSmsFragment.ScheduledSmsAdapter adapter;
    public final int position;

    public SendScheduledSmsClickListener(ScheduledSmsFragment.ScheduledSmsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.callbacks.onSendScheduledSms(adapter.destinations.get(position), adapter.titles.get(position), adapter.messages.get(position));
    }
}
