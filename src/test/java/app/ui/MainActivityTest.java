/*
 * Builds MainActivity with the plain Robolectric runner and checks that it starts with the
 * navigation drawer and the compose fragment, whose message field sits inside main_content.
 */
package app.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.frankappweb.bulksmsnigeria.MainActivity;
import com.frankappweb.bulksmsnigeria.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheComposeScreenWithTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.navigationView));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ComposeSmsFragment);
        assertNotNull(activity.findViewById(R.id.main_content).findViewById(R.id.editTextMessage));
    }
}
