/*
 * Encodes the given text and opens a chat link carrying it as a query parameter, through a view
 * intent started from the activity.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import com.frankappweb.bulksmsnigeria.MainActivity;

public class WhatsAppChatLauncher implements c.b.a.i.a_2.a_3 {
    public final MainActivity activity;

    public WhatsAppChatLauncher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String message) {

        // The text is percent-encoded before it goes into the link
        message = Uri.encode(message);

        // For example, "hi there" becomes "hi%20there" in the link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/15555550100?text=" + message));
        activity.startActivity(intent);
    }
}
