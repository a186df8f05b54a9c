/*
 * Launches the app against a local gateway server with one account, then prints the title, the
 * compose hints and counter, the send button and the drawer header. It also draws the window into
 * a bitmap and writes it as a PNG. The system property is cleared and the server stopped in a
 * finally block, so a failure leaves neither behind.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.frankappweb.bulksmsnigeria.MainActivity;

import gateway.GatewayStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app, not part of the test run: mvn -q test -Dtest=StartApp. It starts the gateway
 * stand-in with the account demo/demo, launches MainActivity, prints the screen's title and the
 * compose screen's fields, and saves a picture of the screen to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The account is given 100 units, which the drawer header's balance can show.
        GatewayStandIn gateway = GatewayStandIn.start().addAccount("demo", "demo", 100);
        // The app reads the gateway address from this property, so it must be set before the
        // activity is built.
        System.setProperty("gateway.address", gateway.address());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs one second of the main looper's clock, so that work posted during setup runs
            // before the screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ComposeSmsFragment compose = activity.composeFragment;

            System.out.println("Gateway stand-in: " + gateway.address() + " (account demo, password demo)");
            System.out.println("Title: " + activity.getTitle());
            System.out.println("Fields: " + compose.senderIdField.getHint() + ", " + compose.destinationField.getHint()
                    + ", " + compose.messageField.getHint() + " (" + compose.messageCounterView.getText() + ")");
            System.out.println("Buttons: " + compose.sendButton.getText() + "; drawer header: "
                    + activity.usernameView.getText() + ", balance " + activity.balanceView.getText());

            // The qualifiers give a 360 by 640 dp screen at xhdpi, which is 2 pixels per dp, so
            // the bitmap is sized from the laid-out decor view in pixels.
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory, so the target folder must already
            // exist.
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                // PNG is lossless, so Android ignores the quality argument of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to target/main-screen.png");
        } finally {
            System.clearProperty("gateway.address");
            gateway.stop();
        }
    }
}
