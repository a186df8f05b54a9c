package app.ui;

import android.view.View;

/**
 * Hands the draft at its position to the screen's listener, which opens it in the compose screen.
 */
public class SendDraftClickListener implements View.OnClickListener {

    public final DraftSmsFragment.DraftAdapter adapter;
    public final int position;

    public SendDraftClickListener(DraftSmsFragment.DraftAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.draftSmsFragment.listener.onDraftChosen(adapter.draftTitles.get(position), adapter.draftMessages.get(position));
    }
}
