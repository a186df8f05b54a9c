package app.ui;

import android.view.View;

/**
 * The error snackbar's Reload action: does what the page's reload button does.
 */
public class LiveChatSnackbarReloadListener implements View.OnClickListener {

    public final LiveChatWebClient client;

    public LiveChatSnackbarReloadListener(LiveChatWebClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        new LiveChatReloadClickListener(client.fragment).onClick(v);
    }
}
