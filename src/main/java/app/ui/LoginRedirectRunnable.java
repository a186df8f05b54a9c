package app.ui;

/**
 * Posted by a successful LoginTask: closes the login dialog.
 */
public class LoginRedirectRunnable implements Runnable {

    public final ComposeSmsFragment.LoginTask task;

    public LoginRedirectRunnable(ComposeSmsFragment.LoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.loginDialog.dismiss();
    }
}
