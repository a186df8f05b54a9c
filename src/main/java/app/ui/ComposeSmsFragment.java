/*
 * Runs the compose screen of a bulk-SMS client. The user enters a sender ID, destination numbers
 * and a message, and the fragment posts them to an HTTP gateway to send now or on a schedule,
 * keeping history in a local SQLite database. Login, balance lookup and logout share the username,
 * the password and the rememberMeState/loggedInState flags: onCreateView loads them from the
 * userDetails table, they are mirrored into MainActivity, saveCredentials writes them back and
 * logout clears them. Network calls run in AsyncTask subclasses whose onPostExecute maps the
 * gateway's leading status code to a message and, on success, updates MainActivity's views, saves
 * a history row and refreshes the balance. onCreateView must run before onActivityCreated, because
 * it inflates every layout and looks up every view that the listeners and tasks later touch.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.frankappweb.bulksmsnigeria.MainActivity;
import com.frankappweb.bulksmsnigeria.R;
import com.google.android.material.textfield.TextInputLayout;
import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.Switch;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import pl.droidsonroids.gif.GifImageView;
import util.text.StringHelper;

/**
 * State sits in public fields so the listener classes built with this fragment in
 * onActivityCreated can reach the same views, dialogs and values that the tasks and database
 * methods use.
 */
public class ComposeSmsFragment extends Fragment {
    /**
     * Sent as the senderid form field by SendSmsTask and ScheduleSmsTask. This value, username,
     * password, destinationNumbers and message must all be non-null when one of those tasks
     * starts, because URLEncoder.encode throws on a null argument.
     */
    public String senderId;

    public View composeView;
    public ScrollView composeScroll;

    public TextView messageCounterView;
    public TextView createAccountLink;
    public TextView contactsCountView;
    public TextView loginStatusView;
    public TextView sendStatusView;
    public TextView sendAlertText;
    public TextView contactsStatusView;
    public TextView phoneBookEmptyView;
    public TextView fromFileAlertView;
    public TextView spamWordsView;
    public TextView dndView;

    public EditText senderIdField;
    public EditText destinationField;
    public EditText messageField;
    public EditText scheduleDateField;
    public EditText scheduleTimeField;
    public EditText usernameField;
    public EditText passwordField;
    public EditText contactsSearchField;

    public TextInputLayout senderIdLayout;
    public TextInputLayout destinationLayout;
    public TextInputLayout messageLayout;
    public TextInputLayout usernameLayout;
    public TextInputLayout passwordLayout;

    public Button sendButton;
    public Button contactsCancelButton;
    public Button contactsOkButton;
    public Button fromFileCancelButton;
    public Button fromFileOkButton;
    public Button addNumbersOkButton;
    public Button addNumbersCancelButton;
    public Button loginAlertLoginButton;
    public Button loginAlertSignUpButton;
    public Button loginButton;
    public Button sendSmsCancelButton;
    public Button sendSmsConfirmButton;

    public ImageButton addNumbersButton;
    public ImageButton saveMessageButton;
    public ImageButton usernameHelpButton;
    public ImageButton passwordHelpButton;

    public GifImageView sendingView;
    public GifImageView loginLoadingView;
    public GifImageView contactsLoadingView;

    public RadioGroup addNumbersGroup;

    public View contactsView;
    public View fromFileView;
    public View phoneBookView;
    public View addNumbersView;
    public View loginView;
    public View loginAlertView;
    public View sendSmsView;

    public Dialog contactsDialog;
    public Dialog fromFileDialog;
    public Dialog sendSmsDialog;
    public Dialog phoneBookDialog;
    public Dialog addNumbersDialog;
    public Dialog loginDialog;
    public Dialog loginAlertDialog;

    public LayoutInflater addNumbersInflater;
    public LayoutInflater fromFileInflater;
    public LayoutInflater contactsInflater;
    public LayoutInflater loginAlertInflater;
    public LayoutInflater phoneBookInflater;
    public LayoutInflater sendSmsInflater;
    public LayoutInflater loginInflater;

    public LinearLayout scheduleLayout;

    public Switch scheduleSwitch;

    public CheckBox selectAllBox;
    public CheckBox rememberMeBox;

    public SignUpFragment signUpFragment;

    /**
     * Set just before saveSentSms with the send moment, in dd/MM/yyyy and hh:mm a form, and stored
     * in the sentSms row.
     */
    public String sentDate;
    public String sentTime;
    /**
     * Filled by onActivityResult from the picked file's URI; fileName is the last segment of
     * filePath and is shown in the import prompt.
     */
    public String filePath;
    /**
     * Four schedule strings are kept apart. scheduleDate and scheduleTime are the display forms
     * stored with a scheduled row. scheduleDateIso and scheduleTimeHms are the yyyy-MM-dd and
     * HH:mm:ss parts that are joined into scheduleDateTime for the gateway.
     */
    public String scheduleDate;
    public String scheduleDateIso;
    public String scheduleTime;
    public String scheduleDateTime;
    public String scheduleTimeHms;
    public String fileName;
    /**
     * Loaded from userDetails in onCreateView, or read from the login fields when LoginTask
     * succeeds. checkBalance and both send tasks URL-encode them into every request.
     */
    public String username;
    public String password;
    /**
     * Scratch values written for each row while LoadContactsTask walks the phone cursor.
     */
    public String contactName;
    public String contactNumber;
    /**
     * Raw destination text. The send tasks turn each newline and space into a comma before
     * encoding it as the mobile field.
     */
    public String destinationNumbers;
    public String message;
    /**
     * Units count cut from a successful send response and stored in the sentSms row by
     * saveSentSms.
     */
    public String unitsUsed;

    public UsernameHelpFragment usernameHelpFragment;
    public PasswordHelpFragment passwordHelpFragment;

    /**
     * Created in onActivityCreated and kept in fields next to the click listeners that open the
     * date and time pickers.
     */
    public DatePickerDialog.OnDateSetListener dateListener;
    public TimePickerDialog.OnTimeSetListener timeListener;
    /**
     * Read by updateScheduleDate and updateScheduleTime, so it must be set before either of them
     * is called.
     */
    public Calendar scheduleCalendar;
    /**
     * Created in onCreateView on the main thread, so runnables posted to it, such as
     * LoginRedirectRunnable, run on the UI thread.
     */
    public Handler handler;

    /**
     * Each database method opens this handle again and closes it before returning, so no
     * connection stays open between calls.
     */
    public SQLiteDatabase database;
    public Cursor userCursor;
    public Cursor contactsCursor;
    public Cursor phoneBookCursor;
    public FragmentManager fragmentManager;
    /**
     * Both flags hold 0 or 1. loggedInState is mirrored into MainActivity and steers the options
     * menu. rememberMeState comes from the remember-me box and decides in updateLoginState whether
     * a login survives.
     */
    public int rememberMeState = 0;
    public int loggedInState = 0;

    public ListView contactsList;
    public ListView phoneBookList;

    /**
     * Each entry is the upper-cased contact name, a newline, then the normalised number, in the
     * form produced by LoadContactsTask.
     */
    public ArrayList<String> phoneContacts;
    public ArrayList<String> phoneBookEntries;
    public ArrayAdapter<String> contactsAdapter;
    public ArrayAdapter<String> phoneBookAdapter;
    public ArrayList<String> selectedContacts;
    /**
     * Number of entries from the last contacts load, the denominator shown in contactsCountView.
     */
    public int contactCount;
    public int pageCount;

    /**
     * The three request codes are distinct, so onRequestPermissionsResult and onActivityResult can
     * tell which request a result belongs to.
     */
    public static final int requestContactsPermissionId = 0;
    public static final int requestFilePickerId = 1;
    public static final int requestStoragePermissionId = 2;

    public Uri selectedFileUri;

    public void openFilePicker() {
        Intent intent = new Intent();
        intent.setType("text/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Text or CSV file..."), requestFilePickerId);
    }

    /**
     * Attaches the layout, shows the dialog and animates it, then starts a fresh contacts load, so
     * the list is rebuilt every time the dialog opens.
     */
    public void showContactsDialog() {
        contactsDialog.setContentView(contactsView);
        contactsDialog.setTitle("Select contacts...");
        contactsDialog.show();
        YoYo
                .with(Techniques.BounceIn)
                .duration(500)
                .playOn(contactsView);
        // A new task instance is needed each time, because an AsyncTask can be executed only once.
        new LoadContactsTask().execute();
    }

    /**
     * Signs the user out locally by wiping the stored credentials row and resetting both flags,
     * then refreshes the drawer views and the menu.
     */
    public void logout() {
        try {
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);
            // Creating the table first lets the DELETE succeed on a fresh install, where the table
            // does not exist yet.
            database.execSQL("CREATE TABLE IF NOT EXISTS userDetails (username VARCHAR, password VARCHAR, rememberMeState INTEGER(1), loggedInState INTEGER(1))");
            // With the row gone, the next onCreateView finds no credentials, so the user stays a
            // guest after a restart.
            database.execSQL("DELETE FROM userDetails");
            database.close();
            // The flags are reset before updateLoginState so that it takes its guest branch and
            // shows the login and sign-up entries.
            rememberMeState = 0;
            loggedInState = 0;
            ((MainActivity) getActivity()).loggedInState = 0;
            Toast.makeText(getContext(), "You have successfully logged out of TextHub.example.", Toast.LENGTH_LONG).show();
            updateLoginState();
            // Makes the system call onPrepareOptionsMenu again, which now hides Logout and shows
            // Login and Sign Up.
            getActivity().invalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a balance lookup with the stored credentials; the result is shown in MainActivity's
     * balance view.
     */
    public void checkBalance() {
        try {
            // Both credentials are URL-encoded; for example the password a b&c becomes a+b%26c, so
            // it cannot break the query string.
            String uri = "https://texthub.example/balance.php?user=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") + "&action=send";
            new BalanceTask().execute(uri);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs a GET on the balance URL in the background and turns the reply into either a toast
     * or a new balance text.
     */
    private class BalanceTask extends AsyncTask {
        private BalanceTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // The address passed to execute goes through GatewayAddress.resolve before it is
            // opened.
            String checkBalanceUrl = GatewayAddress.resolve((String) params[0]);
            String response = "";
            try {
                URL url = new URL(checkBalanceUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Both timeouts are 30 seconds. A timeout raises an IOException, which is caught
                // below and leaves the response empty.
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.connect();

                InputStreamReader is = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(is);
                StringBuilder sb = new StringBuilder();
                String inputLine;

                // readLine drops line breaks, so a reply spread over several lines is joined into
                // one string with no separators.
                while ((inputLine = reader.readLine()) != null) {
                    sb.append(inputLine);
                }

                reader.close();
                is.close();
                response = sb.toString();

            } catch (IOException e) {
                // On any I/O failure the response stays "", which onPostExecute treats as a
                // connection error.
                e.printStackTrace();
            }

            return response;
        }

        @Override
        public void onPostExecute(Object result) {
            String response = (String) result;
            super.onPostExecute(response);

            // An empty string marks a failed or timed-out request. Each branch checks isAdded
            // because the reply can arrive after the fragment has been detached, when getContext
            // no longer has a context to give.
            if (response.equals("")) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "Error in connection! SMS Balance reload failed.", Toast.LENGTH_LONG).show();
                }
            } else if (response.startsWith("1005")) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "Invalid username/password combination! SMS Balance reload failed.", Toast.LENGTH_LONG).show();
                }
            } else if (response.startsWith("1030")) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "Account does not exist! SMS Balance reload failed.", Toast.LENGTH_LONG).show();
                }
            } else if (response.startsWith("1010")) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "Account expired! SMS Balance reload failed.", Toast.LENGTH_LONG).show();
                }
            } else if (response.startsWith("1001")) {
                if (isAdded()) {
                    Toast.makeText(getContext(), "Invalid username/password combination! SMS Balance reload failed.", Toast.LENGTH_LONG).show();
                }
            } else {
                // The loggedInState check stops a reply that arrives after logout from overwriting
                // the guest 0.00. The balance is the trimmed text after the last colon: "Balance:
                // 250.00" gives "250.00", and a reply with no colon is used whole, since
                // lastIndexOf returns -1 and the substring starts at 0.
                if (isAdded() && loggedInState == 1) {
                    ((MainActivity) getActivity()).balanceView.setText(response.substring(response.lastIndexOf(":") + 1).trim());
                }
            }
        }

        @Override
        public void onProgressUpdate(Object[] progressValues) {
            super.onProgressUpdate(progressValues);
        }

    }

    /**
     * From API 23 on, READ_CONTACTS must be granted at run time. On older versions, or once it is
     * granted, the add-numbers dialog closes and the contacts dialog opens at once.
     */
    public void requestContactsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // The user's answer arrives in onRequestPermissionsResult under
            // requestContactsPermissionId, which then finishes the same dismiss-and-show steps.
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, requestContactsPermissionId);
        } else {
            addNumbersDialog.dismiss();
            showContactsDialog();
        }
    }

    /**
     * Same flow as the contacts check, but for READ_EXTERNAL_STORAGE, ending in the file picker
     * instead of the contacts dialog.
     */
    public void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestStoragePermissionId);
        } else {
            addNumbersDialog.dismiss();
            openFilePicker();
        }
    }

    /**
     * Reads every phone number from the contacts provider off the UI thread, then fills the
     * multiple-choice list in the contacts dialog.
     */
    private class LoadContactsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows the spinner and a neutral status line, clearing any error icon left by an
            // earlier failed load.
            contactsLoadingView.setVisibility(View.VISIBLE);
            contactsStatusView.setVisibility(View.VISIBLE);
            contactsStatusView.setText("Loading contacts...");
            contactsStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.defaultTextColor));
            contactsStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // A fresh list rather than clear(), so the adapter built by the previous load keeps
            // its own list until a new adapter replaces it.
            phoneContacts = new ArrayList<>();
            // Selections from an earlier opening of the dialog are dropped, because the list is
            // rebuilt.
            selectedContacts.clear();
        }

        @Override
        public Object doInBackground(Object[] params) {
            // A null projection and selection return every column for every phone-number row, so a
            // contact with two numbers produces two rows.
            contactsCursor = getContext().getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            null,
                            null,
                            null
                    );

            if (contactsCursor != null) {
                while (contactsCursor.moveToNext()) {
                    // The values go into the shared contactName and contactNumber fields, which
                    // are overwritten on each row.
                    contactName = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    contactNumber = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    // Names are upper-cased, every "+234" in the number becomes "0" and spaces are
                    // removed. For example "Ada Obi" with "+234 803 123 4567" gives "ADA
                    // OBI\n08031234567". The contains check means the same contact stored as "+234
                    // 803 123 4567" and as "0803 123 4567" is listed once, and rows with a null
                    // name or number are skipped.
                    if (contactName != null && contactNumber != null
                            && !phoneContacts.contains(contactName.toUpperCase() + "\n" + contactNumber.replace("+234", "0").replace(" ", ""))) {
                        phoneContacts.add(contactName.toUpperCase() + "\n" + contactNumber.replace("+234", "0").replace(" ", ""));
                    }
                }
                // The cursor is closed here, after the loop; the null branch has nothing to close.
                contactsCursor.close();
            } else {
                // A null cursor means the query could not run. Returning null shows the
                // no-contacts error, while an empty cursor returns an empty list and shows "0/0".
                phoneContacts = null;
            }

            return phoneContacts;
        }

        // -- gets called on the UI thread
        @Override
        public void onPostExecute(Object result) {
            ArrayList<String> loadedContacts = (ArrayList<String>) result;
            super.onPostExecute(loadedContacts);

            // The null branch leaves the status line visible and turns it into a red error with an
            // icon.
            if (loadedContacts == null) {
                contactsLoadingView.setVisibility(View.GONE);
                contactsStatusView.setText("No phone contacts found!");
                contactsStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                contactsStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
            } else {
                contactsLoadingView.setVisibility(View.GONE);
                contactsStatusView.setVisibility(View.GONE);
                // Entries begin with the upper-cased name, so the sort is alphabetical by name
                // regardless of case, with ties ordered by the number after the newline.
                Collections.sort(loadedContacts);
                // simple_list_item_multiple_choice gives each row a check mark, so the list can
                // hold several selections.
                contactsAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, loadedContacts);
                contactsList.setAdapter(contactsAdapter);
                // Starts the counter at nothing selected out of the total; 42 contacts show
                // "0/42".
                contactsCountView.setText(StringHelper
                        .newBuilder("0/")
                        .append(loadedContacts.size())
                        .toString()
                );
                contactCount = loadedContacts.size();
            }
        }

        // -- called from the publishProgress() method
        @Override
        public void onProgressUpdate(Object[] progressValues) {
            super.onProgressUpdate(progressValues);
        }
    }

    /**
     * Keeps at most one credentials row: it updates the existing row if there is one and inserts
     * one otherwise, storing the current username, password and both flags.
     */
    public void saveCredentials() {
        try {
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS userDetails (username VARCHAR, password VARCHAR, rememberMeState INTEGER(1), loggedInState INTEGER(1))");
            userCursor = database.rawQuery("SELECT * FROM userDetails", null);
            // The count decides between update and insert, so repeated logins reuse the single row
            // instead of adding more.
            if (userCursor.getCount() > 0) {
                // Single quotes are doubled for the SQL literal, so O'Neil is written as
                // 'O''Neil'. The UPDATE has no WHERE clause and rewrites every row in the table.
                database.execSQL("UPDATE userDetails SET username='" + username.replace("'", "''") + "', password='" + password.replace("'", "''") + "', rememberMeState=" + rememberMeState + ", loggedInState=" + loggedInState);
            } else {
                database.execSQL("INSERT INTO userDetails (username, password, rememberMeState, loggedInState) VALUES ('" + username.replace("'", "''") + "', '" + password.replace("'", "''") + "'," + rememberMeState + "," + loggedInState + ")");
            }
            userCursor.close();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a new draft row on each call, with the sender ID text as the title and the message text
     * as the body; identical drafts are stored again.
     */
    public void saveDraft() {
        try {
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);
            // draftId is an INTEGER PRIMARY KEY, so SQLite assigns it when the INSERT leaves it
            // out.
            database.execSQL("CREATE TABLE IF NOT EXISTS drafts (draftId INTEGER PRIMARY KEY, draftTitle VARCHAR, draftMessage VARCHAR)");
            database.execSQL("INSERT INTO drafts (draftTitle, draftMessage) VALUES ('" + senderIdField.getText().toString().replace("'", "''") + "', '" + messageField.getText().toString().replace("'", "''") + "')");
            // The success toast comes after the INSERT, so a failed insert jumps to the catch
            // block and shows no toast.
            Toast.makeText(getContext(), "Message successfully saved to Draft", Toast.LENGTH_LONG).show();
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a successfully scheduled message with the form text and the display forms of the
     * chosen date and time. It must run before the form fields are cleared, because it reads their
     * text.
     */
    public void saveScheduledSms() {
        try {
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS scheduledSms (scheduledSmsId INTEGER PRIMARY KEY, scheduledSmsTitle VARCHAR, scheduledSmsMessage VARCHAR, scheduledSmsDestinationNumbers VARCHAR, scheduledSmsDate VARCHAR, scheduledSmsTime VARCHAR)");
            database.execSQL("INSERT INTO scheduledSms (scheduledSmsTitle, scheduledSmsMessage, scheduledSmsDestinationNumbers, scheduledSmsDate, scheduledSmsTime) VALUES ("
                    + "'" + senderIdField.getText().toString().replace("'", "''") + "', "
                    + "'" + messageField.getText().toString().replace("'", "''") + "', "
                    + "'" + destinationField.getText().toString().replace("'", "''") + "', "
                    + "'" + scheduleDate + "', '" + scheduleTime
                    + "')");
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a successfully sent message with the form text, the send date and time, and the
     * units the gateway reported. Like saveScheduledSms, it reads the fields, so it must run
     * before they are cleared.
     */
    public void saveSentSms() {
        try {
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS sentSms (sentSmsId INTEGER PRIMARY KEY, sentSmsTitle VARCHAR, sentSmsMessage VARCHAR, sentSmsDestinationNumbers VARCHAR, sentSmsDate VARCHAR, sentSmsTime VARCHAR, sentSmsUnits VARCHAR)");
            database.execSQL("INSERT INTO sentSms (sentSmsTitle, sentSmsMessage, sentSmsDestinationNumbers, sentSmsDate, sentSmsTime, sentSmsUnits) VALUES ("
                    + "'" + senderIdField.getText().toString().replace("'", "''") + "', "
                    + "'" + messageField.getText().toString().replace("'", "''") + "', "
                    + "'" + destinationField.getText().toString().replace("'", "''") + "', "
                    + "'" + sentDate + "', '" + sentTime + "', '" + unitsUsed
                    + "')");
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings MainActivity's drawer in line with the flags. A login without remember-me is dropped
     * here, so loggedInState is 1 afterwards only when both flags were 1.
     */
    public void updateLoginState() {
        // With remember-me off, both this fragment and MainActivity are marked logged out before
        // the branch below runs.
        if (rememberMeState == 0) {
            loggedInState = 0;
            ((MainActivity) getActivity()).loggedInState = 0;
        }
        if (loggedInState == 1) {
            ((MainActivity) getActivity()).loginEntryView.setVisibility(View.GONE);
            ((MainActivity) getActivity()).signUpEntryView.setVisibility(View.GONE);
            ((MainActivity) getActivity()).usernameView.setText(username);
            // A logged-in user gets a fresh balance lookup each time this runs.
            checkBalance();
        } else {
            ((MainActivity) getActivity()).loginEntryView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).signUpEntryView.setVisibility(View.VISIBLE);
            ((MainActivity) getActivity()).usernameView.setText("Welcome, Guest!");
            ((MainActivity) getActivity()).balanceView.setText("0.00");
        }
    }

    /**
     * Formats scheduleCalendar's date two ways with Locale.US, so digits and layout do not follow
     * the device locale. Day 5 of month 3 gives 05/03/ followed by the year for display, and the
     * year followed by -03-05 for the gateway.
     */
    public void updateScheduleDate() {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US);
        scheduleDateField.setText(dateFormatter.format(scheduleCalendar.getTime()));
        scheduleDate = dateFormatter.format(scheduleCalendar.getTime());
        scheduleDateIso = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(scheduleCalendar.getTime());
        // The gateway value is rebuilt from both parts. If no time has been picked yet,
        // scheduleTimeHms is "" and the value ends with a space, which ScheduleSmsTask trims away.
        scheduleDateTime = scheduleDateIso + " " + scheduleTimeHms;
    }

    /**
     * Formats scheduleCalendar's time: 14:30 becomes "02:30 PM" in the field and scheduleTime, and
     * "14:30:00" in scheduleTimeHms.
     */
    public void updateScheduleTime() {
        SimpleDateFormat timeFormatter = new SimpleDateFormat("hh:mm a", java.util.Locale.US);
        scheduleTimeField.setText(timeFormatter.format(scheduleCalendar.getTime()));
        scheduleTime = timeFormatter.format(scheduleCalendar.getTime());
        scheduleTimeHms = new SimpleDateFormat("HH:mm:ss", java.util.Locale.US).format(scheduleCalendar.getTime());
        // Rebuilt here as well, so the combined value is correct whichever of date or time was
        // picked last. With only a time picked it starts with a space that is later trimmed.
        scheduleDateTime = scheduleDateIso + " " + scheduleTimeHms;
    }

    /**
     * Checks the entered credentials with a GET to the address given to execute. On success it
     * switches this fragment and MainActivity to logged in, stores the credentials and schedules
     * the redirect.
     */
    class LoginTask extends AsyncTask {

        // The fragment that runs this task, used by LoginRedirectRunnable
        public final ComposeSmsFragment fragment = ComposeSmsFragment.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            loginLoadingView.setVisibility(View.VISIBLE);
            loginStatusView.setVisibility(View.VISIBLE);
            loginStatusView.setText("Logging in...");
            loginStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.defaultTextColor));
            loginStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        @Override
        public Object doInBackground(Object[] params) {
            // As in BalanceTask, the address passes through GatewayAddress.resolve, and any I/O
            // failure leaves the response "".
            String smsUrl = GatewayAddress.resolve((String) params[0]);
            String response = "";
            try {
                URL url = new URL(smsUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.connect();

                InputStreamReader is = new InputStreamReader(conn.getInputStream());
                BufferedReader reader = new BufferedReader(is);
                StringBuilder sb = new StringBuilder();
                String inputLine;

                while ((inputLine = reader.readLine()) != null) {
                    sb.append(inputLine);
                }

                reader.close();
                is.close();
                response = sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        // -- gets called on the UI thread
        @Override
        public void onPostExecute(Object result) {
            String response = (String) result;
            super.onPostExecute(response);

            // The known prefixes each show their own red error in the login dialog; any other
            // non-empty reply counts as success.
            if (response.equals("")) {
                if (isAdded()) {
                    loginLoadingView.setVisibility(View.GONE);
                    loginStatusView.setText("Error in connection. Please");
                    loginStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    loginStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1005")) {
                if (isAdded()) {
                    loginLoadingView.setVisibility(View.GONE);
                    loginStatusView.setText("Invalid username/password combination");
                    loginStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    loginStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1030")) {
                if (isAdded()) {
                    loginLoadingView.setVisibility(View.GONE);
                    loginStatusView.setText("Account not activated. Please, activate your account by clicking on the activation link sent to your mailbox (also check your spam folder). You can contact us for help.");
                    loginStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    loginStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1010")) {
                if (isAdded()) {
                    loginLoadingView.setVisibility(View.GONE);
                    loginStatusView.setText("Account expired. Please, contact us to activate your account back.");
                    loginStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    loginStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1001")) {
                if (isAdded()) {
                    loginLoadingView.setVisibility(View.GONE);
                    loginStatusView.setText("Invalid username/password combination");
                    loginStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    loginStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else {
                // Success reads the credentials from the dialog fields, not from the request, and
                // the balance is the trimmed text after the last colon, as in BalanceTask.
                if (isAdded()) {
                    loginLoadingView.setVisibility(View.GONE);
                    loginStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle_green_500_18dp, 0, 0, 0);
                    loginStatusView.setText("Login successful, redirecting...");
                    username = usernameField.getText().toString();
                    password = passwordField.getText().toString();
                    loggedInState = 1;
                    ((MainActivity) getActivity()).loggedInState = 1;
                    // -- referencing MainActivity
                    ((MainActivity) getActivity()).loginEntryView.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).signUpEntryView.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).usernameView.setText(usernameField.getText().toString());
                    ((MainActivity) getActivity()).balanceView.setText(response.substring(response.lastIndexOf(":") + 1).trim());
                    // Rebuilds the options menu so that onPrepareOptionsMenu sees loggedInState 1
                    // and hides Login and Sign Up.
                    getActivity().invalidateOptionsMenu();
                    // The task passes itself to LoginRedirectRunnable, which runs on the UI thread
                    // one second later, giving the user time to read the success text.
                    handler.postDelayed(new LoginRedirectRunnable(this), 1000);

                    // The flag follows the checkbox at the moment of success and must be set
                    // before saveCredentials, which stores it.
                    if (rememberMeBox.isChecked()) {
                        rememberMeState = 1;
                    } else {
                        rememberMeState = 0;
                    }

                    // Writes the username, password and both flags to userDetails, so onCreateView
                    // can restore the session later.
                    saveCredentials();
                }
            }
        }

        // -- called from the publishProgress() method
        @Override
        public void onProgressUpdate(Object[] progressValues) {
            super.onProgressUpdate(progressValues);
        }
    }

    /**
     * Posts the form to the gateway for immediate delivery, then reports the result under the
     * compose form. On success it records history, clears the form and refreshes the balance.
     */
    class SendSmsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            sendingView.setVisibility(View.VISIBLE);
            sendStatusView.setVisibility(View.VISIBLE);
            sendStatusView.setText("Sending SMS...");
            sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.defaultTextColor));
            sendStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Disabling Send while the request is in flight blocks repeat taps. onPostExecute
            // enables it again before checking isAdded.
            sendButton.setEnabled(false);
        }

        @Override
        public Object doInBackground(Object[] params) {
            String smsUrl = GatewayAddress.resolve((String) params[0]);
            String fieldData = null;
            String response = "";
            try {
                // The mobile field turns each newline and space into a comma before encoding:
                // "0801\n0802 0803" becomes 0801%2C0802%2C0803. dnd=1 is sent as a fixed flag with
                // every message.
                fieldData = "user=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") +
                        "&senderid=" + URLEncoder.encode(senderId, "UTF-8") + "&mobile=" + URLEncoder.encode(destinationNumbers.replace("\n", ",").replace(" ", ","), "UTF-8") +
                        "&message=" + URLEncoder.encode(message, "UTF-8") +
                        "&dnd=1";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                URL url = new URL(smsUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // setDoOutput makes the connection send the body written below as the POST
                // payload.
                conn.setRequestMethod("POST");
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                // Every field value is URL-encoded, so the body is plain ASCII whatever the
                // default charset.
                os.write(fieldData.getBytes());
                os.flush();
                os.close();

                // A status other than 200 leaves the response "", which is reported as a
                // connection error, just like an exception.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    response = sb.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        public void onPostExecute(Object result) {
            String response = (String) result;
            super.onPostExecute(response);
            // Re-enabled first, so the button comes back even if the fragment was detached while
            // the request ran.
            sendButton.setEnabled(true);

            // Each known prefix maps to its own red status text; any other non-empty reply is
            // taken as a successful send.
            if (response.equals("")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Error in connection");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1001")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Username, Password, Destination Numbers and Message cannot be empty");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1005")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Invalid username or password. Please, logout and login again.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1030")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Account does not exist.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1010")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Your account has expired. Please, contact us.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1015")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Your SMS units balance is low and cannot send your message. Please, buy more SMS units and try again.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1020")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Your Sender Name is invalid.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1040")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("You are not allowed to send Unicode messages.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1050")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("The allowed character count is exceeded.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1060")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Invalid group ID specified");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1070")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Invalid schedule time");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1080")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Unable to schedule message. Please, crosscheck your message and confirm that your SMS units balance can send it. Also ensure that it doesn't contain spam words and the destination numbers are typed correctly, then try again.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1090")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Unable to send message. Please, crosscheck your message and confirm that your SMS units balance can send it. Also ensure that it doesn't contain spam words and the destination numbers are typed correctly, then try again.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1100")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Your message has been waitlisted because it contains some blocked contents. It will deliver after admin approval.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle_green_500_18dp, 0, 0, 0);
                    // The units are the text after the last "=" with every ")" removed; a reply
                    // ending in "units=3)" yields "3".
                    unitsUsed = response.substring(response.lastIndexOf("=") + 1);
                    unitsUsed = unitsUsed.replace(")", "");
                    sendStatusView.setText(StringHelper
                            .newBuilder("SMS sent successfully! ")
                            .append(unitsUsed)
                            .append(" units used.")
                            .toString()
                    );
                    // Date and time use the same patterns and Locale.US as the schedule fields, so
                    // sent and scheduled rows look alike.
                    sentDate = new SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(Calendar.getInstance().getTime());
                    sentTime = new SimpleDateFormat("hh:mm a", java.util.Locale.US).format(Calendar.getInstance().getTime());
                    // Saved before the fields are cleared below, because saveSentSms reads the
                    // sender ID, message and destination from them.
                    saveSentSms();
                    senderIdField.setText("");
                    destinationField.setText("");
                    messageField.setText("");
                    // A send reduces the balance, so it is looked up again after the form has been
                    // cleared.
                    checkBalance();
                }
            }
        }

        @Override
        public void onProgressUpdate(Object[] progressValues) {
            super.onProgressUpdate(progressValues);
        }
    }

    /**
     * Works like SendSmsTask but also sends the schedule value. Its success path reports no units,
     * since they are deducted at delivery, and it turns the schedule switch off.
     */
    class ScheduleSmsTask extends AsyncTask {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            sendingView.setVisibility(View.VISIBLE);
            sendStatusView.setVisibility(View.VISIBLE);
            sendStatusView.setText("Scheduling SMS...");
            sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.defaultTextColor));
            sendStatusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sendButton.setEnabled(false);
        }

        @Override
        public Object doInBackground(Object[] params) {
            String smsUrl = GatewayAddress.resolve((String) params[0]);
            String fieldData = null;
            String response = "";
            try {
                fieldData = "user=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") +
                        "&senderid=" + URLEncoder.encode(senderId, "UTF-8") + "&mobile=" + URLEncoder.encode(destinationNumbers.replace("\n", ",").replace(" ", ","), "UTF-8") +
                        "&message=" + URLEncoder.encode(message, "UTF-8") + "&schedule=" + scheduleDateTime.trim() +
                        "&dnd=1";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                URL url = new URL(smsUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                os.write(fieldData.getBytes());
                os.flush();
                os.close();

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = in.readLine()) != null) {
                        sb.append(line);
                    }
                    in.close();
                    response = sb.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        public void onPostExecute(Object result) {
            String response = (String) result;
            super.onPostExecute(response);
            sendButton.setEnabled(true);

            if (response.equals("")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Error in connection");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1001")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Username, Password, Destination Numbers and Message cannot be empty");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1005")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Invalid username or password. Please, logout and login again.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1030")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Account does not exist.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1010")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Your account has expired. Please, contact us.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1015")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Your SMS units balance is low and cannot send your message. Please, buy more SMS units and try again.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1020")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Your Sender Name is invalid.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1040")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("You are not allowed to send Unicode messages.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1050")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("The allowed character count is exceeded.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1060")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Invalid group ID specified");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1070")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Invalid schedule time");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1080")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Unable to schedule message. Please, crosscheck your message and confirm that your SMS units balance can send it. Also ensure that it doesn't contain spam words and the destination numbers are typed correctly, then try again.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1090")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Unable to send message. Please, crosscheck your message and confirm that your SMS units balance can send it. Also ensure that it doesn't contain spam words and the destination numbers are typed correctly, then try again.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else if (response.startsWith("1100")) {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setText("Your message has been waitlisted because it contains some blocked contents. It will deliver after admin approval.");
                    sendStatusView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorError));
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_error_red_18dp, 0, 0, 0);
                }
            } else {
                if (isAdded()) {
                    sendingView.setVisibility(View.GONE);
                    sendStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle_green_500_18dp, 0, 0, 0);
                    sendStatusView.setText("SMS scheduled successfully! Units will be deducted at the point of delivery.");
                    // Stored before the fields are cleared, because saveScheduledSms reads their
                    // text.
                    saveScheduledSms();
                    senderIdField.setText("");
                    destinationField.setText("");
                    messageField.setText("");
                    // Unchecking the switch leaves the next message unscheduled unless the user
                    // turns scheduling on again.
                    scheduleSwitch.setChecked(false);
                    checkBalance();
                }
            }
        }

        @Override
        public void onProgressUpdate(Object[] progressValues) {
            super.onProgressUpdate(progressValues);
        }
    }

    /**
     * Finishes the permission flows begun by requestContactsPermission and
     * requestStoragePermission; other request codes fall through the switch unhandled.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case requestContactsPermissionId:
                // grantResults can be empty when the request is interrupted, so length is checked
                // before index 0. An empty or denied result shows a toast and leaves the
                // add-numbers dialog open.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addNumbersDialog.dismiss();
                    showContactsDialog();
                } else {
                    Toast.makeText(getContext(), "You need to grant permission to read your contacts.", Toast.LENGTH_LONG).show();
                }
                // Returning stops control from falling into the storage case.
                return;
            case requestStoragePermissionId:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addNumbersDialog.dismiss();
                    openFilePicker();
                } else {
                    Toast.makeText(getContext(), "You need to grant permission to read your external storage.", Toast.LENGTH_LONG).show();
                }
                return;
        }
    }

    /**
     * Handles only the file-picker result. A cancelled pick, or any other request code, changes
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestFilePickerId) {
            if (resultCode == Activity.RESULT_OK) {
                selectedFileUri = data.getData();
                // The file name is the last segment of the URI path: "/x/y/numbers.csv" gives
                // "numbers.csv", and that name is shown in the import prompt.
                filePath = selectedFileUri.getPath();
                fileName = new File(filePath).getName();
                // The import dialog is reused, so its layout is attached again each time before it
                // is shown.
                fromFileDialog.setContentView(fromFileView);
                fromFileDialog.setTitle("Import contacts...");
                fromFileDialog.show();
                fromFileAlertView.setText(StringHelper
                        .newBuilder("Import contacts from ")
                        .append(fileName)
                        .append("?")
                        .toString()
                );
                YoYo
                        .with(Techniques.BounceIn)
                        .duration(500)
                        .playOn(fromFileView);
            }

        }
    }

    /**
     * Builds the whole screen. It restores the saved session, inflates the compose layout and each
     * dialog layout, looks up every view the rest of the class uses, and creates the dialogs, the
     * lists and the handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        composeView = inflater.inflate(R.layout.fragment_compose_sms, container, false);

        try {
            // No CREATE TABLE is run here. On a first run the query fails, the exception is
            // caught, and username stays null with both flags at 0.
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);
            userCursor = database.rawQuery("SELECT * FROM userDetails", null);

            int usernameIndex = userCursor.getColumnIndex("username");
            int passwordIndex = userCursor.getColumnIndex("password");
            int rememberMeStateIndex = userCursor.getColumnIndex("rememberMeState");
            int loggedInStateIndex = userCursor.getColumnIndex("loggedInState");

            // With an empty table, moveToFirst finds no row and the reads that follow throw into
            // the catch block, leaving the defaults in place.
            userCursor.moveToFirst();
            username = userCursor.getString(usernameIndex);
            password = userCursor.getString(passwordIndex);
            rememberMeState = userCursor.getInt(rememberMeStateIndex);
            loggedInState = userCursor.getInt(loggedInStateIndex);
            ((MainActivity) getActivity()).loggedInState = userCursor.getInt(loggedInStateIndex);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor and database even when loading failed part-way.
            if (userCursor != null) userCursor.close();
            if (database != null) database.close();
        }

        // Dialog layouts are inflated with a null parent because they are later set as dialog
        // content through setContentView.
        addNumbersInflater = getActivity().getLayoutInflater();
        addNumbersView = addNumbersInflater.inflate(R.layout.add_numbers_dialog, null);

        loginInflater = getActivity().getLayoutInflater();
        loginView = loginInflater.inflate(R.layout.login_dialog, null);

        loginAlertInflater = getActivity().getLayoutInflater();
        loginAlertView = loginAlertInflater.inflate(R.layout.login_alert_dialog, null);

        sendSmsInflater = getActivity().getLayoutInflater();
        sendSmsView = sendSmsInflater.inflate(R.layout.send_sms_alert_dialog, null);

        contactsInflater = getActivity().getLayoutInflater();
        contactsView = contactsInflater.inflate(R.layout.contacts_dialog, null);

        fromFileInflater = getActivity().getLayoutInflater();
        fromFileView = fromFileInflater.inflate(R.layout.from_file_dialog, null);

        phoneBookInflater = getActivity().getLayoutInflater();
        phoneBookView = phoneBookInflater.inflate(R.layout.phone_book_dialog, null);

        // Views are looked up on the root they belong to: compose fields on composeView, and
        // dialog widgets on their own inflated views.
        composeScroll = composeView.findViewById(R.id.composeSmsFragmentLayout);
        fragmentManager = getFragmentManager();

        signUpFragment = new SignUpFragment();
        usernameHelpFragment = new UsernameHelpFragment();
        passwordHelpFragment = new PasswordHelpFragment();

        messageCounterView = composeView.findViewById(R.id.textViewMessageCounter);
        createAccountLink = loginView.findViewById(R.id.textViewCreateAnAccount);
        loginStatusView = loginView.findViewById(R.id.textViewLoginStatus);
        sendStatusView = composeView.findViewById(R.id.textViewSendSmsStatus);
        sendAlertText = sendSmsView.findViewById(R.id.textViewSendSmsAlertDialog);
        contactsStatusView = contactsView.findViewById(R.id.textViewContactsStatus);
        contactsCountView = contactsView.findViewById(R.id.textViewContactsDialogCount);
        fromFileAlertView = fromFileView.findViewById(R.id.textViewFromFileAlert);
        phoneBookEmptyView = phoneBookView.findViewById(R.id.textViewPhoneBookNoGroupFound);
        spamWordsView = composeView.findViewById(R.id.textViewSpamWords);
        dndView = composeView.findViewById(R.id.textViewDND);

        senderIdField = composeView.findViewById(R.id.editTextSenderId);
        destinationField = composeView.findViewById(R.id.editTextDestinationNumbers);
        messageField = composeView.findViewById(R.id.editTextMessage);
        scheduleDateField = composeView.findViewById(R.id.editTextScheduleDate);
        scheduleTimeField = composeView.findViewById(R.id.editTextScheduleTime);
        usernameField = loginView.findViewById(R.id.editTextUsername);
        passwordField = loginView.findViewById(R.id.editTextPassword);
        contactsSearchField = contactsView.findViewById(R.id.editTextContactsDialogSearch);

        senderIdLayout = composeView.findViewById(R.id.textInputLayoutSenderId);
        destinationLayout = composeView.findViewById(R.id.textInputLayoutDestinationNumbers);
        messageLayout = composeView.findViewById(R.id.textInputLayoutMessage);
        usernameLayout = loginView.findViewById(R.id.textInputLayoutUsername);
        passwordLayout = loginView.findViewById(R.id.textInputLayoutPassword);

        sendButton = composeView.findViewById(R.id.buttonSend);
        addNumbersOkButton = addNumbersView.findViewById(R.id.buttonAddNumbersDialogOk);
        addNumbersCancelButton = addNumbersView.findViewById(R.id.buttonAddNumbersDialogCancel);
        loginAlertLoginButton = loginAlertView.findViewById(R.id.buttonLoginAlertDialogLogin);
        loginAlertSignUpButton = loginAlertView.findViewById(R.id.buttonLoginAlertDialogSignUp);
        loginButton = loginView.findViewById(R.id.buttonLoginDialogLogin);
        sendSmsCancelButton = sendSmsView.findViewById(R.id.buttonSendSmsDialogCancel);
        sendSmsConfirmButton = sendSmsView.findViewById(R.id.buttonSendSmsDialogSend);
        contactsCancelButton = contactsView.findViewById(R.id.buttonContactsDialogCancel);
        contactsOkButton = contactsView.findViewById(R.id.buttonContactsDialogOk);
        fromFileCancelButton = fromFileView.findViewById(R.id.buttonFromFileCancel);
        fromFileOkButton = fromFileView.findViewById(R.id.buttonFromFileOk);

        addNumbersButton = composeView.findViewById(R.id.imageButtonAddNumbers);

        saveMessageButton = composeView.findViewById(R.id.imageButtonSaveMessage);
        usernameHelpButton = loginView.findViewById(R.id.imageButtonUsernameHelp);
        passwordHelpButton = loginView.findViewById(R.id.imageButtonPasswordHelp);

        loginLoadingView = loginView.findViewById(R.id.imageViewLoadingLogin);
        sendingView = composeView.findViewById(R.id.imageViewSendingSms);
        contactsLoadingView = contactsView.findViewById(R.id.imageViewLoadingContacts);

        addNumbersGroup = addNumbersView.findViewById(R.id.radioGroupAddNumbers);

        rememberMeBox = loginView.findViewById(R.id.checkboxRememberMe);
        selectAllBox = contactsView.findViewById(R.id.checkboxContactsDialogSelectAll);

        scheduleLayout = composeView.findViewById(R.id.scheduleLayout);

        scheduleSwitch = composeView.findViewById(R.id.switchScheduleSms);

        contactsList = contactsView.findViewById(R.id.listViewContactsDialogContacts);
        phoneBookList = phoneBookView.findViewById(R.id.listViewPhoneBookDialog);

        // Starting these at "" stops the string "null" from entering scheduleDateTime when only
        // one of date or time has been picked.
        scheduleDateIso = "";
        scheduleTimeHms = "";
        scheduleDateTime = "";

        // Each dialog is created once and reused; the code that shows one attaches its layout
        // first.
        addNumbersDialog = new Dialog(getContext());
        loginDialog = new Dialog(getContext());
        loginAlertDialog = new Dialog(getContext());
        sendSmsDialog = new Dialog(getContext());
        contactsDialog = new Dialog(getContext());
        fromFileDialog = new Dialog(getContext());
        phoneBookDialog = new Dialog(getContext());

        // The schedule pickers start hidden.
        scheduleLayout.setVisibility(View.GONE);

        // Created here on the main thread so delayed posts such as the login redirect run on the
        // UI thread.
        handler = new Handler();
        phoneContacts = new ArrayList<>();
        phoneBookEntries = new ArrayList<>();
        // LoadContactsTask clears selectedContacts before a load, so this list must exist before
        // the contacts dialog first opens.
        selectedContacts = new ArrayList<>();

        // Plays the same 500 ms bounce-in used for the dialogs on the compose scroll view when the
        // screen is built.
        YoYo
                .with(Techniques.BounceIn)
                .duration(500)
                .playOn(composeScroll);

        return composeView;
    }

    /**
     * Called whenever the menu is rebuilt, for example after the invalidateOptionsMenu calls in
     * logout and LoginTask.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // -- toggle menu items according to logged-in state
        if (loggedInState == 0) {
            // Logged out: only Logout is hidden, so Login and Sign Up stay visible.
            MenuItem logoutMenuItem = menu.findItem(R.id.menuItemLogout);
            logoutMenuItem.setVisible(false);
        } else {
            // Logged in: Login and Sign Up are hidden, leaving Logout.
            MenuItem loginMenuItem = menu.findItem(R.id.menuItemLogin);
            MenuItem signupMenuItem = menu.findItem(R.id.menuItemSignUp);
            loginMenuItem.setVisible(false);
            signupMenuItem.setVisible(false);
        }

        getActivity().invalidateOptionsMenu();
    }

    /**
     * Runs after onCreateView, so every view looked up there exists when the listeners are
     * attached. Each listener receives this fragment to reach the shared fields.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // -- enable options menu callbacks for this fragment
        setHasOptionsMenu(true);

        messageField.addTextChangedListener(new MessageCounterWatcher(this));
        sendButton.setOnClickListener(new SendButtonClickListener(this));
        scheduleSwitch.setOnCheckedChangeListener(new ScheduleSwitchListener(this));
        // The date and time set-listeners are kept in fields beside the click listeners on the
        // schedule fields.
        dateListener = new DateSetListener(this);
        scheduleDateField.setOnClickListener(new DatePickerClickListener(this));
        timeListener = new TimeSetListener(this);
        scheduleTimeField.setOnClickListener(new TimePickerClickListener(this));
        addNumbersCancelButton.setOnClickListener(new AddNumbersCancelListener(this));
        addNumbersOkButton.setOnClickListener(new AddNumbersOkListener(this));
        addNumbersButton.setOnClickListener(new AddNumbersButtonListener(this));
        loginAlertLoginButton.setOnClickListener(new LoginAlertLoginListener(this));
        loginAlertSignUpButton.setOnClickListener(new LoginAlertSignUpListener(this));
        createAccountLink.setOnClickListener(new CreateAccountListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        saveMessageButton.setOnClickListener(new SaveMessageListener(this));
        usernameHelpButton.setOnClickListener(new UsernameHelpListener(this));
        passwordHelpButton.setOnClickListener(new PasswordHelpListener(this));
        sendSmsCancelButton.setOnClickListener(new SendSmsCancelListener(this));
        sendSmsConfirmButton.setOnClickListener(new SendSmsClickListener(this));
        contactsSearchField.addTextChangedListener(new ContactsSearchWatcher(this));
        contactsList.setOnItemClickListener(new ContactItemClickListener(this));
        contactsCancelButton.setOnClickListener(new ContactsCancelListener(this));
        selectAllBox.setOnClickListener(new SelectAllListener(this));
        contactsOkButton.setOnClickListener(new ContactsOkListener(this));

        // Runs after onCreateView has loaded the saved flags. A session stored without remember-me
        // is turned into a guest session here.
        updateLoginState();

        // -- fill SMS fields from the fragment arguments, if any
        Bundle extras = getArguments();
        if (extras != null) {
            // Arguments, when present, fill the sender ID, message and destination fields,
            // overwriting whatever they held.
            senderIdField.setText(extras.getString("RECEIVED_SENDER_ID"));
            messageField.setText(extras.getString("RECEIVED_MESSAGE"));
            destinationField.setText(extras.getString("RECEIVED_DESTINATION_NUMBERS"));
        }

        fromFileCancelButton.setOnClickListener(new FromFileCancelListener(this));
        fromFileOkButton.setOnClickListener(new FromFileOkListener(this));
        phoneBookList.setOnItemClickListener(new PhoneBookItemClickListener(this));
        // Touch listeners are attached to both the destination and message fields.
        destinationField.setOnTouchListener(new DestinationTouchListener(this));
        messageField.setOnTouchListener(new MessageTouchListener(this));
        messageField.addTextChangedListener(new MessageCounterWatcher(this));
        // LinkMovementMethod makes the links in the spam-words and DND texts respond to taps.
        spamWordsView.setMovementMethod(LinkMovementMethod.getInstance());
        dndView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
