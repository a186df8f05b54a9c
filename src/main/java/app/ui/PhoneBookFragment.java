/*
 * Both entry points, openPhoneContacts and openFromFile, first require a group name. On Android
 * 6.0 and later they then ask for the needed runtime permission and resume in
 * onRequestPermissionsResult once it is granted. The contacts path reads numbers from the contacts
 * provider, while the file path opens a picker and onActivityResult hands the chosen file to
 * FromFileOkListener.readNumbers. Both paths end in saveNumbers, which reads the group name again
 * and opens, writes and closes the database on each call.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.frankappweb.bulksmsnigeria.MainActivity;
import com.frankappweb.bulksmsnigeria.R;
import com.google.android.material.textfield.TextInputLayout;
import com.rey.material.widget.Button;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Saves phone numbers under a group name in the phoneBook table, from the phone's contacts or
 * from a text or CSV file. The compose screen's phone book dialog lists the groups.
 */
public class PhoneBookFragment extends Fragment {

    /**
     * These request codes are matched in onRequestPermissionsResult and onActivityResult, so they
     * only need to differ from one another within this fragment.
     */
    public static final int requestContactsPermissionId = 0;
    public static final int requestFilePickerId = 1;
    public static final int requestStoragePermissionId = 2;

    public View rootView;
    public EditText groupField;
    public TextInputLayout groupLayout;
    public RadioGroup radioGroup;
    public Button continueButton;
    /**
     * It is assigned and closed within each saveNumbers call rather than held open between saves.
     */
    public SQLiteDatabase database;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_phone_book, container, false);
        groupField = rootView.findViewById(R.id.editTextPhoneBookGroup);
        groupLayout = rootView.findViewById(R.id.textInputLayoutPhoneBookGroup);
        radioGroup = rootView.findViewById(R.id.radioGroupPhoneBook);
        continueButton = rootView.findViewById(R.id.buttonPhoneBookContinue);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // continueButton was found in onCreateView, which runs before this method, so it is
        // already set here.
        continueButton.setOnClickListener(new PhoneBookContinueListener(this));
    }

    /** The group name typed, or null after showing that it is required. */
    public String groupName() {
        // The text is trimmed, so a name of only spaces counts as empty, and "  Friends " is saved
        // as "Friends".
        String group = groupField.getText().toString().trim();
        if (group.isEmpty()) {
            groupLayout.setError("Group name is required");
            return null;
        }
        groupLayout.setErrorEnabled(false);
        return group;
    }

    public void openPhoneContacts() {
        // A missing name stops the flow before any permission dialog appears.
        if (groupName() == null) {
            return;
        }
        // Runtime permissions exist from API 23 (M); on older versions the grant comes at install,
        // so contacts are read at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, requestContactsPermissionId);
        } else {
            savePhoneContacts();
        }
    }

    public void openFromFile() {
        if (groupName() == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestStoragePermissionId);
        } else {
            openFilePicker();
        }
    }

    public void openFilePicker() {
        Intent intent = new Intent();
        intent.setType("text/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Text or CSV file..."), requestFilePickerId);
    }

    /** Saves the number of every phone contact, as the compose screen lists them. */
    public void savePhoneContacts() {
        ArrayList<String> phoneNumbers = new ArrayList<>();
        Cursor cursor = getContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        if (cursor != null) {
            int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            while (cursor.moveToNext()) {
                // Numbers are normalised before the duplicate check: "+234 803 123 4567" becomes
                // "08031234567", so one number stored in both forms is kept once. Only spaces are
                // removed; other separators stay.
                String number = cursor.getString(numberIndex).replace("+234", "0").replace(" ", "");
                if (!phoneNumbers.contains(number)) {
                    phoneNumbers.add(number);
                }
            }
            cursor.close();
        }
        // This is reached even when the cursor is null, and an empty list then yields a "0 numbers
        // saved" toast.
        saveNumbers(phoneNumbers);
    }

    /** Stores the numbers under the typed group and says how many were saved. */
    public void saveNumbers(ArrayList<String> phoneNumbers) {
        // The name is read again rather than passed in, so the group is whatever the field holds
        // at save time, including edits made while the picker was open.
        String group = groupName();
        if (group == null) {
            return;
        }
        try {
            // Opens the app-private database file and creates the table if it is absent, so the
            // first save works on a fresh install.
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS phoneBook (phoneBookId INTEGER PRIMARY KEY, phoneBookGroup VARCHAR, phoneBookNumber VARCHAR)");
            for (String number : phoneNumbers) {
                // Bound arguments keep quotes in names or numbers from breaking the statement.
                // Nothing is unique, so saving a group again adds its numbers again.
                database.execSQL("INSERT INTO phoneBook (phoneBookGroup, phoneBookNumber) VALUES (?, ?)", new Object[]{group, number});
            }
            database.close();
            Toast.makeText(getContext(), phoneNumbers.size() + " numbers saved to " + group, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Any failure is only logged, so no toast appears and the user gets no message.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == requestContactsPermissionId) {
            if (granted) {
                savePhoneContacts();
            } else {
                Toast.makeText(getContext(), "You need to grant permission to read your contacts.", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == requestStoragePermissionId) {
            if (granted) {
                openFilePicker();
            } else {
                Toast.makeText(getContext(), "You need to grant permission to read your external storage.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestFilePickerId && resultCode == Activity.RESULT_OK) {
            try {
                saveNumbers(FromFileOkListener.readNumbers(getContext(), data.getData()));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "Unable to read the file.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // A value of 0 means logged out, so only Logout is hidden; any other value hides Login and
        // Sign up instead.
        if (((MainActivity) getActivity()).loggedInState == 0) {
            menu.findItem(R.id.menuItemLogout).setVisible(false);
        } else {
            menu.findItem(R.id.menuItemLogin).setVisible(false);
            menu.findItem(R.id.menuItemSignUp).setVisible(false);
        }
        getActivity().invalidateOptionsMenu();
    }
}
