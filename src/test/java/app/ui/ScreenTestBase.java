package app.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.frankappweb.bulksmsnigeria.MainActivity;
import com.frankappweb.bulksmsnigeria.R;

import gateway.GatewayStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts MainActivity against the gateway stand-in, which holds the account ada/secret. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    public GatewayStandIn gateway;
    public MainActivity activity;

    @Before
    public void startGatewayAndApp() throws Exception {
        gateway = GatewayStandIn.start().addAccount("ada", "secret", 100);
        System.setProperty("gateway.address", gateway.address());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopGateway() {
        System.clearProperty("gateway.address");
        gateway.stop();
    }

    public ComposeSmsFragment compose() {
        return activity.composeFragment;
    }

    public Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    /** Runs the main looper for the given time of its clock. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, while the AsyncTasks work on their threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            idle(20);
        }
    }

    /** Picks a drawer item as a tap does, and lets the fragment transaction run. */
    public void openDrawerItem(int itemId) {
        activity.navigationView.getMenu().performIdentifierAction(itemId, 0);
        idle(50);
    }

    /** Logs in through the compose screen's login alert and login dialog. */
    public void logIn(String username, String password, boolean rememberMe) throws InterruptedException {
        ComposeSmsFragment compose = compose();
        compose.sendButton.performClick();
        compose.loginAlertLoginButton.performClick();
        compose.usernameField.setText(username);
        compose.passwordField.setText(password);
        compose.rememberMeBox.setChecked(rememberMe);
        compose.loginButton.performClick();
        waitFor(() -> compose.loginLoadingView.getVisibility() == View.GONE);
    }

    public int rows(String table) {
        SQLiteDatabase database = activity.openOrCreateDatabase("bulksmsnigeria", 0, null);
        try (Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            database.close();
        }
    }
}
