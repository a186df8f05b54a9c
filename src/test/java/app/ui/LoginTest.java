/*
 * Checks logging in and out through the compose screen's login dialog, and whether a login
 * survives a rebuilt MainActivity. After each step it compares the header views, the loggedInState
 * flag, the action bar menu and the userDetails table. The remember-me choice decides whether a
 * fresh activity comes back logged in, and such an activity asks for the balance again.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.frankappweb.bulksmsnigeria.MainActivity;
import com.frankappweb.bulksmsnigeria.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class LoginTest extends ScreenTestBase {

    @Test
    public void loginWithRememberMeShowsTheUserAndBalanceAndKeepsTheDetails() throws Exception {
        logIn("ada", "secret", true);

        // A successful login fills the header with the user and the 100-unit balance and hides the
        // login entry. The dialog closes only after a delay, hence idle(1000).
        assertEquals("Login successful, redirecting...", compose().loginStatusView.getText().toString());
        assertEquals("ada", activity.usernameView.getText().toString());
        assertEquals("100", activity.balanceView.getText().toString());
        assertEquals(View.GONE, activity.loginEntryView.getVisibility());
        assertEquals(1, activity.loggedInState);
        idle(1000);
        assertFalse(compose().loginDialog.isShowing());
        assertTrue(actionBarMenuShows(R.id.menuItemLogout));
        assertFalse(actionBarMenuShows(R.id.menuItemLogin));

        SQLiteDatabase database = activity.openOrCreateDatabase("bulksmsnigeria", 0, null);
        // With remember me on, exactly one userDetails row holds the credentials with both flags
        // set to 1.
        try (Cursor cursor = database.rawQuery("SELECT username, password, rememberMeState, loggedInState FROM userDetails", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("ada", cursor.getString(0));
            assertEquals("secret", cursor.getString(1));
            assertEquals(1, cursor.getInt(2));
            assertEquals(1, cursor.getInt(3));
        }
        database.close();
    }

    @Test
    public void aWrongPasswordOrAnEmptyUsernameIsRefused() throws Exception {
        // A wrong password leaves the dialog open under its title and keeps the user a guest.
        logIn("ada", "wrong", false);
        assertEquals("Invalid username/password combination", compose().loginStatusView.getText().toString());
        assertEquals("Login...", ((TextView) compose().loginDialog.findViewById(android.R.id.title)).getText().toString());
        assertEquals(0, activity.loggedInState);
        assertEquals("Welcome, Guest!", activity.usernameView.getText().toString());

        compose().usernameField.setText("");
        // An empty username is reported on the username field itself.
        compose().loginButton.performClick();
        assertEquals("Username is required", compose().usernameLayout.getError().toString());
    }

    @Test
    public void aRestartWithRememberMeChecksTheBalanceAgain() throws Exception {
        logIn("ada", "secret", true);
        // Changing the balance after login shows that the rebuilt activity fetches it again rather
        // than reusing the 100 shown before.
        gateway.addAccount("ada", "secret", 42);

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> "42".equals(restarted.balanceView.getText().toString()));
        assertEquals("ada", restarted.usernameView.getText().toString());
        assertEquals(1, restarted.loggedInState);
    }

    @Test
    public void aRestartWithoutRememberMeIsLoggedOut() throws Exception {
        logIn("ada", "secret", false);
        assertEquals(1, activity.loggedInState);

        // Without remember me, the rebuilt activity starts as a guest with the login entry
        // visible.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, restarted.loggedInState);
        assertEquals("Welcome, Guest!", restarted.usernameView.getText().toString());
        assertEquals(View.VISIBLE, restarted.loginEntryView.getVisibility());
    }

    @Test
    public void logoutClearsTheHeaderAndTheTable() throws Exception {
        logIn("ada", "secret", true);
        idle(1000);

        // Logout resets the header to the guest text and 0.00 and deletes the userDetails row.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menuItemLogout));

        assertEquals("Welcome, Guest!", activity.usernameView.getText().toString());
        assertEquals("0.00", activity.balanceView.getText().toString());
        assertEquals(View.VISIBLE, activity.loginEntryView.getVisibility());
        assertEquals(0, activity.loggedInState);
        assertEquals(0, rows("userDetails"));
        assertTrue(actionBarMenuShows(R.id.menuItemLogin));
        assertFalse(actionBarMenuShows(R.id.menuItemLogout));
    }

    /** Whether the action bar's own options menu shows the item once the next frame has run. */
    private boolean actionBarMenuShows(int itemId) {
        // The menu's new visibility is applied on a later frame, so a short idle runs first and
        // then the Toolbar with id action_bar is read.
        idle(50);
        return ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(itemId).isVisible();
    }
}
