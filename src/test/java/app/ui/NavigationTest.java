/*
 * Covers the navigation drawer and the options menu. It checks the menu items for each login state
 * on every drawer screen, the login and sign-up entries, logout from a screen other than compose,
 * and the chat box's outgoing link. menuOf builds a fresh menu and runs the activity's create and
 * prepare steps on it. Its result therefore reflects the screen last opened and the current login
 * state.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import androidx.core.view.GravityCompat;

import com.frankappweb.bulksmsnigeria.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class NavigationTest extends ScreenTestBase {

    /**
     * All eight drawer screens are checked, and each must show the same menu items for a given
     * login state.
     */
    private static final int[] SCREENS = {
            R.id.item_compose_sms, R.id.item_draft_sms, R.id.item_sent_sms, R.id.item_scheduled_sms,
            R.id.item_phone_book, R.id.item_buy_sms, R.id.item_payment_pricing, R.id.item_live_chat,
    };

    /** The options menu as the shown screen prepares it: Login, Sign up, Logout visible or not. */
    private String menuOf(int screen) {
        openDrawerItem(screen);
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // Prepare runs after create, as the framework orders them. The result reads as the
        // visibility of login, sign up and logout, in that order.
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu.findItem(R.id.menuItemLogin).isVisible() + " " + menu.findItem(R.id.menuItemSignUp).isVisible()
                + " " + menu.findItem(R.id.menuItemLogout).isVisible();
    }

    @Test
    public void eachScreenShowsTheMenuItemsOfTheLoginState() throws Exception {
        for (int screen : SCREENS) {
            assertEquals("true true false", menuOf(screen));
        }
        // The loop leaves the last drawer screen shown, so the compose screen is opened again
        // before logging in.
        openDrawerItem(R.id.item_compose_sms);
        logIn("ada", "secret", false);
        for (int screen : SCREENS) {
            assertEquals("false false true", menuOf(screen));
        }
    }

    @Test
    public void theLoginEntryShowsTheComposeScreenThenTheLoginDialog() {
        openDrawerItem(R.id.item_sent_sms);
        // The drawer opens without animation so the entry can be tapped at once. The tap switches
        // to compose and then opens its login dialog.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        activity.loginEntryView.performClick();
        idle(100);
        assertTrue(shown() instanceof ComposeSmsFragment);
        assertTrue(compose().loginDialog.isShowing());
        assertEquals(View.VISIBLE, compose().loginView.getVisibility());
        compose().loginDialog.dismiss();

        // The Login menu item opens the same dialog.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuItemLogin));
        assertTrue(compose().loginDialog.isShowing());
    }

    @Test
    public void theSignUpEntryShowsTheSignUpPage() {
        openDrawerItem(R.id.item_draft_sms);
        activity.signUpEntryView.performClick();
        idle(100);
        assertTrue(shown() instanceof SignUpFragment);

        openDrawerItem(R.id.item_compose_sms);
        // The Sign up menu item leads to the same page as the drawer entry.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuItemSignUp));
        idle(50);
        assertTrue(shown() instanceof SignUpFragment);
    }

    @Test
    public void logoutFromAnotherScreenShowsTheComposeScreenAndLogsOut() throws Exception {
        logIn("ada", "secret", true);
        openDrawerItem(R.id.item_draft_sms);
        List<Runnable> heldTasks = new ArrayList<>();
        // The executor is overridden before logout, so the tasks it starts are queued in heldTasks
        // instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(heldTasks::add);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuItemLogout));
        idle(100);
        // The balance check that re-showing the compose screen starts answers after the logout.
        heldTasks.forEach(Runnable::run);
        idle(10);

        // The late answer must not bring back the user or the balance, so the state stays guest
        // and userDetails stays empty.
        assertTrue(shown() instanceof ComposeSmsFragment);
        assertEquals(0, activity.loggedInState);
        assertEquals("Welcome, Guest!", activity.usernameView.getText().toString());
        assertEquals("0.00", activity.balanceView.getText().toString());
        assertEquals(0, rows("userDetails"));
    }

    @Test
    public void aMessageFromTheChatBoxOpensTheChatAddress() {
        activity.chatBox.toggleButton.performClick();
        assertEquals(View.VISIBLE, activity.chatBox.box.getVisibility());
        idle(50);
        // After one frame of layout, the message field is wider than the send button.
        assertTrue(activity.chatBox.messageField.getWidth() > activity.chatBox.sendButton.getWidth());
        activity.chatBox.messageField.setText("Hello there");
        activity.chatBox.sendButton.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The typed text is appended as the text query parameter, with spaces percent-encoded.
        assertEquals("https://wa.me/15555550100?text=Hello%20there", intent.getDataString());

        activity.chatBox.messageField.setText("Q&A #2\n+1");
        activity.chatBox.sendButton.performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        // The ampersand, hash, newline and plus all survive the encoding, since the decoded
        // parameter equals the typed text.
        assertEquals("Q&A #2\n+1", intent.getData().getQueryParameter("text"));
    }
}
