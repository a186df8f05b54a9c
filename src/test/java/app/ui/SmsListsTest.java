/*
 * Tests the drafts, sent and scheduled SMS lists, one record type per test. Each test fills the
 * compose fields and calls a save method or button, then opens the list from the drawer and checks
 * its count text and first row. It then checks the delete-all dialog's cancel, the delete of one
 * row and the delete-all confirm. A row's send button must reopen compose with the record's
 * fields. Every delete is checked twice: on screen, and in the database table counted by rows().
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.frankappweb.bulksmsnigeria.R;

import org.junit.Test;

public class SmsListsTest extends ScreenTestBase {

    /**
     * Sets the three compose fields that every save reads; drafts are saved with an empty
     * destination list.
     */
    private void fill(String sender, String destinations, String message) {
        compose().senderIdField.setText(sender);
        compose().destinationField.setText(destinations);
        compose().messageField.setText(message);
    }

    /**
     * Reads a TextView's text from a row view built by a list adapter.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The compose screen, reopened by a send button, is checked in the drawer and filled. */
    private void assertComposeFilledWith(String sender, String message, String destinations) {
        // Lets the fragment transaction started by the row's send button run, so shown() returns
        // the new compose fragment and not the list.
        idle(50);
        ComposeSmsFragment reopened = (ComposeSmsFragment) shown();
        // Switching to compose must also move the drawer's checked item, not just replace the
        // fragment.
        assertEquals(R.id.item_compose_sms, activity.navigationView.getCheckedItem().getItemId());
        assertEquals(sender, reopened.senderIdField.getText().toString());
        assertEquals(message, reopened.messageField.getText().toString());
        assertEquals(destinations, reopened.destinationField.getText().toString());
    }

    @Test
    public void draftsShowDeleteAndOpenInCompose() {
        fill("First", "", "The first draft message");
        compose().saveMessageButton.performClick();
        fill("Second", "", "The second draft message");
        compose().saveMessageButton.performClick();

        openDrawerItem(R.id.item_draft_sms);
        DraftSmsFragment drafts = (DraftSmsFragment) shown();
        assertEquals("2", drafts.draftCountView.getText().toString());
        // A null convertView makes the adapter build a fresh row; this row for "Second" is kept
        // and its delete button is used after the dialog checks.
        View row = drafts.adapter.getView(0, null, drafts.listView);
        assertEquals("Second", text(row, R.id.textViewDraftTitle));

        drafts.deleteAllImageButton.performClick();
        assertTrue(drafts.dialog.isShowing());
        // Cancel must close the dialog without touching storage, so both rows remain.
        drafts.cancelButton.performClick();
        assertFalse(drafts.dialog.isShowing());
        assertEquals(2, rows("drafts"));

        // Deleting through the row updates three things together: the table, the count text and
        // the adapter, which drops from 2 to 1.
        row.findViewById(R.id.imageButtonDeleteDraft).performClick();
        assertEquals(1, rows("drafts"));
        assertEquals("1", drafts.draftCountView.getText().toString());
        assertEquals(1, drafts.adapter.getCount());

        // In this fragment deleteAllImageButton opens the dialog and deleteAllButton inside it
        // confirms; the confirm also closes the dialog.
        drafts.deleteAllImageButton.performClick();
        drafts.deleteAllButton.performClick();
        assertEquals(0, rows("drafts"));
        assertEquals("0", drafts.draftCountView.getText().toString());
        assertFalse(drafts.dialog.isShowing());
    }

    @Test
    public void aDraftOpensInCompose() {
        fill("First", "", "The first draft message");
        compose().saveMessageButton.performClick();
        openDrawerItem(R.id.item_draft_sms);
        DraftSmsFragment drafts = (DraftSmsFragment) shown();

        // The only remaining draft sits at position 0, and its row's send button opens compose.
        drafts.adapter.getView(0, null, drafts.listView).findViewById(R.id.imageButtonSendDraft).performClick();

        // The destination is expected empty because the draft was saved with no numbers.
        assertComposeFilledWith("First", "The first draft message", "");
    }

    @Test
    public void sentSmsShowDeleteAndSendAgain() {
        fill("First", "0801", "First message");
        // The sent date, time and units are set on the fragment by hand before saveSentSms; the
        // second record changes only unitsUsed and keeps the same date and time.
        compose().sentDate = "01/12/2026";
        compose().sentTime = "09:00 AM";
        compose().unitsUsed = "1";
        compose().saveSentSms();
        // Two numbers are given with 2 units; the row shows the units field with a suffix, so "2"
        // becomes "2 units".
        fill("Second", "0802, 0803", "Second message");
        compose().unitsUsed = "2";
        compose().saveSentSms();

        openDrawerItem(R.id.item_sent_sms);
        SentSmsFragment sent = (SentSmsFragment) shown();
        assertEquals("2", sent.countView.getText().toString());
        View row = sent.adapter.getView(0, null, sent.listView);
        assertEquals("Second", text(row, R.id.textViewSentSmsTitle));
        assertEquals("2 units", text(row, R.id.textViewSentSmsUnitsCount));

        sent.deleteAllButton.performClick();
        sent.cancelButton.performClick();
        assertFalse(sent.dialog.isShowing());
        assertEquals(2, rows("sentSms"));

        row.findViewById(R.id.imageButtonSentSmsDelete).performClick();
        assertEquals(1, rows("sentSms"));
        assertEquals("1", sent.countView.getText().toString());
        // After "Second" is deleted, the adapter's titles list holds only "First".
        assertEquals("First", sent.adapter.titles.get(0));

        // A fresh row for position 0 is built because the kept row belongs to the deleted record.
        sent.adapter.getView(0, null, sent.listView).findViewById(R.id.imageButtonSentSmsSend).performClick();
        assertComposeFilledWith("First", "First message", "0801");

        // The list is reopened after the trip to compose and looked up again through shown(),
        // since compose had replaced it.
        openDrawerItem(R.id.item_sent_sms);
        sent = (SentSmsFragment) shown();
        sent.deleteAllButton.performClick();
        assertTrue(sent.dialog.isShowing());
        sent.deleteButton.performClick();
        assertEquals(0, rows("sentSms"));
        assertEquals("0", sent.countView.getText().toString());
        assertEquals(0, sent.adapter.getCount());
    }

    @Test
    public void scheduledSmsShowDeleteAndSendAgain() {
        fill("First", "0801", "First message");
        // The schedule date and time are set once; the second saveScheduledSms keeps them, so row
        // 0 ("Second") shows the same date.
        compose().scheduleDate = "24/12/2026";
        compose().scheduleTime = "09:00 AM";
        compose().saveScheduledSms();
        fill("Second", "0802", "Second message");
        compose().saveScheduledSms();

        openDrawerItem(R.id.item_scheduled_sms);
        ScheduledSmsFragment scheduled = (ScheduledSmsFragment) shown();
        assertEquals("2", scheduled.countText.getText().toString());
        View row = scheduled.adapter.getView(0, null, scheduled.listView);
        assertEquals("Second", text(row, R.id.textViewScheduledSmsTitle));
        assertEquals("24/12/2026", text(row, R.id.textViewScheduledSmsDate));

        // Scheduled SMS use deleteAllImageButton to open a dialog named deleteAllDialog, and
        // deleteAllButton to confirm.
        scheduled.deleteAllImageButton.performClick();
        scheduled.cancelButton.performClick();
        assertFalse(scheduled.deleteAllDialog.isShowing());
        assertEquals(2, rows("scheduledSms"));

        row.findViewById(R.id.imageButtonScheduledSmsDelete).performClick();
        assertEquals(1, rows("scheduledSms"));
        assertEquals("1", scheduled.countText.getText().toString());

        // After the delete, position 0 holds "First", whose send button must fill compose with its
        // sender, message and number.
        scheduled.adapter.getView(0, null, scheduled.listView).findViewById(R.id.imageButtonScheduledSmsSend).performClick();
        assertComposeFilledWith("First", "First message", "0801");

        openDrawerItem(R.id.item_scheduled_sms);
        scheduled = (ScheduledSmsFragment) shown();
        scheduled.deleteAllImageButton.performClick();
        scheduled.deleteAllButton.performClick();
        assertEquals(0, rows("scheduledSms"));
        assertEquals("0", scheduled.countText.getText().toString());
    }
}
