package app.ui;

import android.view.View;

/**
 * The error snackbar's Reload action: does what the page's reload button does.
 */
public class HomeViewReloadListener implements View.OnClickListener {

    public final HomeViewClient client;

    public HomeViewReloadListener(HomeViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(View v) {
        new UsernameHelpReloadListener(client.fragment).onClick(v);
    }
}
