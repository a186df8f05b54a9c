/*
 * Drives the compose screen's add-numbers flows under Robolectric: picking phone contacts,
 * importing a file, and adding groups saved on the phone book screen. A fake contacts provider is
 * installed before each test, so every contacts query returns the same three rows. Those rows are
 * out of name order and mix number formats, so the assertions can check that they come back
 * sorted, uppercased and with numbers starting 0. Helpers grant permissions on the application
 * shadow, open the add-numbers dialog and confirm one radio option, and answer the file chooser
 * with a file written to a temporary folder. Work that runs in the background is awaited with
 * waitFor.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.frankappweb.bulksmsnigeria.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class AddNumbersTest extends ScreenTestBase {

    /** The phone's contacts, served as the contacts provider serves them. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection, selection and sort order and builds the same three-row
         * cursor on every call. The rows mix spaced, +234 and plain forms, so both sorting and
         * number clean-up are exercised.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
            cursor.addRow(new Object[]{"Chi", "0803 000 0003"});
            cursor.addRow(new Object[]{"Ada Obi", "+2348010000001"});
            cursor.addRow(new Object[]{"Bola", "08020000002"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not supported: insert gives back null, and delete and update report zero
         * rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void serveContacts() {
        // Registers the fake under the contacts authority before each test, so contact queries
        // made through a resolver reach PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    private void grant(String permission) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
    }

    /**
     * Opens the add-numbers dialog, checks one option and confirms it. The assertion fails early
     * if the button did not show the dialog.
     */
    private void chooseAddNumbersOption(int radioButtonId) {
        compose().addNumbersButton.performClick();
        assertTrue(compose().addNumbersDialog.isShowing());
        compose().addNumbersGroup.check(radioButtonId);
        compose().addNumbersOkButton.performClick();
    }

    private void openContactsDialog() throws Exception {
        // Granting first avoids the runtime permission request, so the contacts dialog opens
        // directly. Its adapter is filled in the background, hence the wait that follows.
        grant(Manifest.permission.READ_CONTACTS);
        chooseAddNumbersOption(R.id.radioButtonPhoneContacts);
        waitFor(() -> compose().contactsAdapter != null);
    }

    /** Answers the file picker with a file holding the text. */
    private void pickFile(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.writeString(file.toPath(), text);
        // Must be called after the action that launched the chooser, because the next started
        // activity-for-result is consumed here. It is answered with RESULT_OK and the new file's
        // URI.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void pickedPhoneContactsAppendTheirNumbers() throws Exception {
        // A number already in the field shows that picked numbers are appended after a comma
        // rather than replacing the text.
        compose().destinationField.setText("0809");
        openContactsDialog();
        assertFalse(compose().addNumbersDialog.isShowing());
        assertEquals("0/3", compose().contactsCountView.getText().toString());

        // Positions follow the sorted list (ADA OBI, BOLA, CHI), so positions 0 and 2 pick Ada and
        // Chi. Their numbers come out as 08010000001, with +234 replaced by 0, and 08030000003,
        // with the spaces removed.
        compose().contactsList.performItemClick(null, 0, 0);
        compose().contactsList.performItemClick(null, 2, 0);
        assertEquals("2/3", compose().contactsCountView.getText().toString());
        compose().contactsOkButton.performClick();

        assertEquals("0809,08010000001, 08030000003", compose().destinationField.getText().toString());
        assertFalse(compose().contactsDialog.isShowing());

        // Opened again, the list keeps what it shows until the new load is done.
        List<Runnable> heldTasks = new ArrayList<>();
        // Queuing the AsyncTask runnables in heldTasks instead of executing them freezes the
        // reload at its start, so the adapter can be inspected mid-load.
        ShadowPausedAsyncTask.overrideExecutor(heldTasks::add);
        chooseAddNumbersOption(R.id.radioButtonPhoneContacts);
        idle(50);
        assertEquals(3, compose().contactsList.getAdapter().getCount());
        // Running the held load rebuilds the list and drops the two earlier picks, so the count
        // returns to 0/3.
        heldTasks.forEach(Runnable::run);
        waitFor(() -> "0/3".equals(compose().contactsCountView.getText().toString()));
    }

    @Test
    public void searchNarrowsTheContactsAndSelectAllCountsThem() throws Exception {
        openContactsDialog();

        // Matching ignores case: "bo" finds only BOLA. Each item is the uppercased name and the
        // cleaned number joined by a newline.
        compose().contactsSearchField.setText("bo");
        waitFor(() -> compose().contactsAdapter.getCount() == 1);
        assertEquals("BOLA\n08020000002", compose().contactsAdapter.getItem(0));

        compose().contactsSearchField.setText("");
        waitFor(() -> compose().contactsAdapter.getCount() == 3);
        // Select all marks every shown contact, and a second click clears them all.
        compose().selectAllBox.performClick();
        assertEquals("3/3", compose().contactsCountView.getText().toString());
        compose().selectAllBox.performClick();
        assertEquals("0/3", compose().contactsCountView.getText().toString());
    }

    @Test
    public void aDeniedContactsPermissionSaysSo() {
        // No permission is granted here, so choosing contacts triggers a runtime request, which
        // the test then answers with a denial by hand.
        chooseAddNumbersOption(R.id.radioButtonPhoneContacts);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("You need to grant permission to read your contacts.", ShadowToast.getTextOfLatestToast());
        assertFalse(compose().contactsDialog.isShowing());
    }

    @Test
    public void aGroupSavedFromAFileOnThePhoneBookScreenAddsItsNumbers() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Before any group exists, the phone book dialog shows its empty view.
        chooseAddNumbersOption(R.id.radioButtonPhoneBook);
        assertEquals(View.VISIBLE, compose().phoneBookEmptyView.getVisibility());
        compose().phoneBookDialog.dismiss();

        openDrawerItem(R.id.item_phone_book);
        PhoneBookFragment phoneBook = (PhoneBookFragment) shown();
        phoneBook.groupField.setText("Friends");
        phoneBook.radioGroup.check(R.id.radioButtonPhoneBookFromFile);
        phoneBook.continueButton.performClick();
        // Three name-number lines give three saved numbers, and the +234 form is saved with a
        // leading 0.
        pickFile("friends.txt", "Ada 08010000001\nBola +2348020000002\nChi 08030000003\n");
        assertEquals("3 numbers saved to Friends", ShadowToast.getTextOfLatestToast());

        openDrawerItem(R.id.item_compose_sms);
        chooseAddNumbersOption(R.id.radioButtonPhoneBook);
        assertEquals(View.GONE, compose().phoneBookEmptyView.getVisibility());
        assertEquals("Friends", compose().phoneBookList.getItemAtPosition(0));
        compose().phoneBookList.performItemClick(null, 0, 0);

        // The group's numbers come back in the reverse of file order, joined by comma and space.
        // There is no leading comma because the field was empty.
        assertEquals("08030000003, 08020000002, 08010000001", compose().destinationField.getText().toString());
        assertFalse(compose().phoneBookDialog.isShowing());
    }

    @Test
    public void thePhoneBookScreenSavesThePhoneContactsUnderTheGroup() {
        // With the contacts permission granted, Continue reads the three fake contacts at once and
        // saves each under the group without a picker.
        grant(Manifest.permission.READ_CONTACTS);
        openDrawerItem(R.id.item_phone_book);
        PhoneBookFragment phoneBook = (PhoneBookFragment) shown();
        phoneBook.groupField.setText("Family");
        phoneBook.radioGroup.check(R.id.radioButtonPhoneBookPhoneContacts);

        phoneBook.continueButton.performClick();

        assertEquals("3 numbers saved to Family", ShadowToast.getTextOfLatestToast());
        // The phoneBook table gains one row per saved number.
        assertEquals(3, rows("phoneBook"));
    }

    @Test
    public void importingACsvFileAppendsItsNumbers() throws Exception {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        chooseAddNumbersOption(R.id.radioButtonFromFile);
        // The header line is not imported and the repeated Ada row is dropped, leaving two numbers
        // in file order.
        pickFile("numbers.csv", "name,number\nAda,08010000001\nBola,08020000002\nAda,08010000001\n");

        // Unlike contacts, an imported file needs confirming in a dialog that names it before
        // anything is added.
        assertTrue(compose().fromFileDialog.isShowing());
        assertEquals("Import contacts from numbers.csv?", compose().fromFileAlertView.getText().toString());
        compose().fromFileOkButton.performClick();

        assertEquals("08010000001, 08020000002", compose().destinationField.getText().toString());
        assertFalse(compose().fromFileDialog.isShowing());
    }

    @Test
    public void noOptionPickedAsksForOne() {
        // Confirming with no radio option checked only shows a toast, and the phone book screen's
        // Continue button behaves the same way.
        compose().addNumbersButton.performClick();
        compose().addNumbersOkButton.performClick();
        assertEquals("Please select an option to continue", ShadowToast.getTextOfLatestToast());

        // The toast shadow is reset so that the second check cannot pass on the first toast.
        ShadowToast.reset();
        openDrawerItem(R.id.item_phone_book);
        ((PhoneBookFragment) shown()).continueButton.performClick();
        assertEquals("Please select an option to continue", ShadowToast.getTextOfLatestToast());
    }
}
