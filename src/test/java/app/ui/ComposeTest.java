/*
 * Exercises the compose screen's send, schedule and draft paths and its live message counter under
 * Robolectric. fill sets the sender, destination and message fields, and tests that need an
 * account log in first. Sends and schedules pass through a confirmation dialog and then run in the
 * background. Each such test therefore waits for the sending indicator to hide before checking the
 * status text, the stored rows and the gateway's balance.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ComposeTest extends ScreenTestBase {

    private void fill(String sender, String destinations, String message) {
        compose().senderIdField.setText(sender);
        compose().destinationField.setText(destinations);
        compose().messageField.setText(message);
    }

    @Test
    public void sendWhileLoggedOutShowsTheLoginAlert() {
        // When logged out, pressing send shows the login alert and never reaches the send
        // confirmation.
        compose().sendButton.performClick();

        assertTrue(compose().loginAlertDialog.isShowing());
        assertNotNull(compose().loginAlertView.getParent());
        assertFalse(compose().sendSmsDialog.isShowing());
    }

    @Test
    public void emptyFieldsShowTheirErrorsInOrderAndNothingIsSent() throws Exception {
        logIn("ada", "secret", false);
        ComposeSmsFragment compose = compose();
        fill("", "", "");

        // Each press reports only the first empty field, and fixing that field clears its error
        // before the next is reported: sender, then destination, then message.
        compose.sendButton.performClick();
        assertEquals("Sender Name is required", compose.senderIdLayout.getError().toString());
        assertNull(compose.destinationLayout.getError());

        compose.senderIdField.setText("Ada");
        compose.sendButton.performClick();
        assertNull(compose.senderIdLayout.getError());
        assertEquals("Destination Number is required", compose.destinationLayout.getError().toString());

        compose.destinationField.setText("0801");
        compose.sendButton.performClick();
        assertEquals("Message is required", compose.messageLayout.getError().toString());
        // While any required field is empty, the confirmation dialog does not open.
        assertFalse(compose.sendSmsDialog.isShowing());
    }

    @Test
    public void aConfirmedSendPostsToTheGatewayAndStoresTheSms() throws Exception {
        logIn("ada", "secret", false);
        ComposeSmsFragment compose = compose();
        // Commas and newlines both separate numbers, giving three destinations, and 200 characters
        // make two pages.
        fill("Ada", "0801, 0802\n0803", "x".repeat(200));

        compose.sendButton.performClick();
        assertTrue(compose.sendSmsDialog.isShowing());
        assertEquals("2 pages; 3 destination numbers. Send SMS?", compose.sendAlertText.getText().toString());

        compose.sendSmsConfirmButton.performClick();
        waitFor(() -> compose.sendingView.getVisibility() == View.GONE);
        // Units used are pages times destinations, 2 × 3 = 6, which takes the starting 100 down to
        // 94.
        assertEquals("SMS sent successfully! 6 units used.", compose.sendStatusView.getText().toString());
        assertEquals("", compose.destinationField.getText().toString());
        assertEquals("", compose.messageField.getText().toString());
        // After success both fields are emptied and the SMS is stored once in sentSms. The header
        // balance updates later, hence the wait.
        assertEquals(1, rows("sentSms"));
        assertEquals(94, gateway.balanceOf("ada"));
        waitFor(() -> "94".equals(activity.balanceView.getText().toString()));
    }

    @Test
    public void aRefusalOfTheGatewayShowsItsMessage() throws Exception {
        logIn("ada", "secret", false);
        // Resetting the account to 2 units leaves fewer than the 6 this message needs, so the
        // gateway refuses it.
        gateway.addAccount("ada", "secret", 2);
        ComposeSmsFragment compose = compose();
        fill("Ada", "0801, 0802\n0803", "x".repeat(200));

        compose.sendButton.performClick();
        compose.sendSmsConfirmButton.performClick();
        waitFor(() -> compose.sendingView.getVisibility() == View.GONE);

        assertEquals("Your SMS units balance is low and cannot send your message. Please, buy more SMS units and try again.", compose.sendStatusView.getText().toString());
        // On refusal the destinations stay in place for a retry, and no units are taken.
        assertEquals("0801, 0802\n0803", compose.destinationField.getText().toString());
        assertEquals(2, gateway.balanceOf("ada"));
    }

    @Test
    public void aPickedDateAndTimeScheduleTheSms() throws Exception {
        logIn("ada", "secret", false);
        ComposeSmsFragment compose = compose();
        fill("Ada", "0801", "See you tomorrow");
        compose.scheduleSwitch.setChecked(true);
        assertEquals(View.VISIBLE, compose.scheduleLayout.getVisibility());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The date goes through the real dialog's positive button, and the idle lets its listener
        // write the field.
        compose.scheduleDateField.performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        compose.scheduleTimeField.performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14:30 is shown in 12-hour form as 02:30 PM, and the date as dd/MM/yyyy.
        timePicker.updateTime(14, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        String date = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(tomorrow.getTime());
        assertEquals(date, compose.scheduleDateField.getText().toString());
        assertEquals("02:30 PM", compose.scheduleTimeField.getText().toString());

        compose.sendButton.performClick();
        // Scheduling changes the confirmation wording to "Schedule SMS?".
        assertEquals("1 pages; 1 destination numbers. Schedule SMS?", compose.sendAlertText.getText().toString());
        compose.sendSmsConfirmButton.performClick();
        waitFor(() -> compose.sendingView.getVisibility() == View.GONE);

        assertEquals("SMS scheduled successfully! Units will be deducted at the point of delivery.", compose.sendStatusView.getText().toString());
        // Success turns the switch off and hides the schedule fields. The picked date and time are
        // stored as the same strings in scheduledSms, and the balance stays at 100 because nothing
        // is charged until delivery.
        assertFalse(compose.scheduleSwitch.isChecked());
        assertEquals(View.GONE, compose.scheduleLayout.getVisibility());
        SQLiteDatabase database = activity.openOrCreateDatabase("bulksmsnigeria", 0, null);
        try (Cursor cursor = database.rawQuery("SELECT scheduledSmsDate, scheduledSmsTime FROM scheduledSms", null)) {
            cursor.moveToFirst();
            assertEquals(date, cursor.getString(0));
            assertEquals("02:30 PM", cursor.getString(1));
        }
        database.close();
        assertEquals(100, gateway.balanceOf("ada"));
    }

    @Test
    public void scheduleWithoutAPickedDateAsksForOne() throws Exception {
        logIn("ada", "secret", false);
        fill("Ada", "0801", "See you tomorrow");
        compose().scheduleSwitch.setChecked(true);

        // With the switch on but no date picked, sending stops at a toast.
        compose().sendButton.performClick();

        assertEquals("Please pick a schedule date.", ShadowToast.getTextOfLatestToast());
        assertFalse(compose().sendSmsDialog.isShowing());
    }

    @Test
    public void saveDraftNeedsALongEnoughSenderAndMessage() {
        ComposeSmsFragment compose = compose();
        // Drafts need no login and no destination. "Ad" has 2 characters, failing the more-than-2
        // rule; "Too short" has 9, failing more-than-19; the last message has 29 and is saved as
        // one drafts row.
        fill("Ad", "", "A message long enough to keep");
        compose.saveMessageButton.performClick();
        assertEquals("Sender Name characters must be greater than 2 to save draft", compose.senderIdLayout.getError().toString());

        fill("Ada", "", "Too short");
        compose.saveMessageButton.performClick();
        assertEquals("Message characters must be greater than 19 to save draft", compose.messageLayout.getError().toString());

        fill("Ada", "", "A message long enough to keep");
        compose.saveMessageButton.performClick();
        assertEquals("Message successfully saved to Draft", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("drafts"));
    }

    @Test
    public void theCounterFollowsTheTyping() {
        // The counter updates on each text change. 200 characters make 2 pages; 1000 typed
        // characters are counted as 459, giving 3 pages; "Hi" is 1 page.
        compose().messageField.setText("x".repeat(200));
        assertEquals("200 characters; 2 pages", compose().messageCounterView.getText().toString());

        compose().messageField.setText("x".repeat(1000));
        assertEquals("459 characters; 3 pages", compose().messageCounterView.getText().toString());

        compose().messageField.setText("Hi");
        assertEquals("2 characters; 1 pages", compose().messageCounterView.getText().toString());
    }
}
