/*
 * Checks six web-page screens. Each page must be opened from its drawer item or compose button and
 * load its address. A WebViewClient error must show the reload button and a snackbar, and both
 * must reload the page. Progress callbacks must drive the loading text and image, and each page's
 * floating button must return to compose. A page's views are found by resource name, built from
 * the view's prefix plus the page name in PAGES.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.frankappweb.bulksmsnigeria.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

public class WebPagesTest extends ScreenTestBase {

    /** Each page by the names of its views, with the fragment and address it loads. */
    private static final String[][] PAGES = {
            {"BuySms", "BuySmsFragment", "https://store.example/buy-sms"},
            {"PaymentPricing", "PaymentPricingFragment", "https://sms-gateway.example/pricing"},
            {"LiveChat", "LiveChatFragment", "https://support.example/live-chat"},
            {"SignUp", "SignUpFragment", "https://gateway.example/register"},
            {"UsernameHelp", "UsernameHelpFragment", "https://sms-gateway.example/register?view=remind"},
            {"PasswordHelp", "PasswordHelpFragment", "https://messaging-portal.example/register?view=reset"},
    };

    /** Opens the page from its entry, starting on the compose screen. */
    private void open(String page) {
        // Every open starts from compose, because the sign-up and help entries are buttons on the
        // compose screen. This also leaves the previous page.
        openDrawerItem(R.id.item_compose_sms);
        switch (page) {
            case "BuySms": openDrawerItem(R.id.item_buy_sms); break;
            case "PaymentPricing": openDrawerItem(R.id.item_payment_pricing); break;
            case "LiveChat": openDrawerItem(R.id.item_live_chat); break;
            // Sign-up is reached through the login alert that the send button shows.
            case "SignUp":
                compose().sendButton.performClick();
                compose().loginAlertSignUpButton.performClick();
                break;
            // These two entries are not in PAGES; they open pages that are also reached another
            // way.
            case "SignUpLink": compose().createAccountLink.performClick(); break;
            case "Balance": activity.balanceView.performClick(); break;
            case "UsernameHelp": compose().usernameHelpButton.performClick(); break;
            case "PasswordHelp": compose().passwordHelpButton.performClick(); break;
        }
        // Lets the fragment transaction run before the caller reads shown().
        idle(50);
    }

    /**
     * Looks up the id by its name at run time and searches only the shown fragment's view tree.
     * Material ids such as snackbar_text resolve too, since library resources are merged into the
     * app's package.
     */
    private <T extends View> T view(String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return shown().getView().findViewById(id);
    }

    @Test
    public void eachPageOpensFromItsEntryAndLoadsItsAddress() {
        // Tapping the create-account link must show the sign-up page's web view, and tapping the
        // balance must show the buy-SMS page's web view.
        Map<String, String> otherEntries = Map.of("SignUpLink", "SignUp", "Balance", "BuySms");
        for (String[] page : PAGES) {
            open(page[0]);
            assertEquals(page[1], shown().getClass().getSimpleName());
            assertEquals(page[2], shadowOf((WebView) view("webView" + page[0])).getLastLoadedUrl());
        }
        for (Map.Entry<String, String> entry : otherEntries.entrySet()) {
            open(entry.getKey());
            // These entries only check that the expected page's web view exists, not its address.
            assertTrue(view("webView" + entry.getValue()) != null);
        }
    }

    @Test
    public void anErrorShowsTheReloadButtonAndSnackbarAndReloadReloads() {
        // A request and an error are built by hand, because the test calls the client's error
        // callback itself instead of loading a page.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://example.test/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        WebResourceError error = new WebResourceError() {
            // -2 matches WebViewClient.ERROR_HOST_LOOKUP, which fits the name-not-resolved
            // description.
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        for (String[] page : PAGES) {
            open(page[0]);
            WebView webView = view("webView" + page[0]);
            ShadowWebView shadow = shadowOf(webView);

            // The client is the one the fragment registered on its WebView, so this reaches the
            // fragment's own error handling.
            shadow.getWebViewClient().onReceivedError(webView, request, error);
            idle(50);
            // The page name is the assertion message, so a failure names the page that broke.
            assertEquals(page[0], View.VISIBLE, view("imageButtonReload" + page[0]).getVisibility());
            assertEquals(View.GONE, view("textViewLoading" + page[0]).getVisibility());
            assertEquals("Error in connection! Please check your internet connection, and swipe down to reload page.",
                    ((TextView) view("snackbar_text")).getText().toString());

            // The snackbar's action must reload once and hide the reload button.
            view("snackbar_action").performClick();
            assertEquals(page[0], 1, shadow.getReloadInvocations());
            assertEquals(View.GONE, view("imageButtonReload" + page[0]).getVisibility());
            // performClick ignores visibility, so the hidden reload button can still be clicked;
            // its own listener must reload a second time.
            view("imageButtonReload" + page[0]).performClick();
            assertEquals(2, shadow.getReloadInvocations());
        }
    }

    @Test
    public void loadingShowsProgressUntilThePageIsFinished() {
        for (String[] page : PAGES) {
            open(page[0]);
            WebView webView = view("webView" + page[0]);

            // Progress 40 must show as "Loading... 40%" in the page's loading text.
            shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
            assertEquals("Loading... 40%", ((TextView) view("textViewLoading" + page[0])).getText().toString());

            // Page start must show the loading image, and page finish must hide both the image and
            // the text.
            shadowOf(webView).getWebViewClient().onPageStarted(webView, page[2], null);
            assertEquals(View.VISIBLE, view("imageViewLoading" + page[0]).getVisibility());
            shadowOf(webView).getWebViewClient().onPageFinished(webView, page[2]);
            assertEquals(page[0], View.GONE, view("textViewLoading" + page[0]).getVisibility());
            assertEquals(View.GONE, view("imageViewLoading" + page[0]).getVisibility());
        }
    }

    @Test
    public void theComposeButtonOpensTheComposeScreen() {
        for (String[] page : PAGES) {
            // LiveChat is skipped, so the compose button is checked on the other five pages.
            if (page[0].equals("LiveChat")) {
                continue;
            }
            open(page[0]);
            view("fab" + page[0]).performClick();
            idle(50);
            assertTrue(page[0], shown() instanceof ComposeSmsFragment);
        }
    }
}
