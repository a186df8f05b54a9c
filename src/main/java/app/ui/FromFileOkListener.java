package app.ui;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Imports the phone numbers of the picked text or CSV file into the destination field and closes
 * the import dialog.
 */
public class FromFileOkListener implements View.OnClickListener {

    // A run of 7 to 15 digits, with an optional leading +
    public static final Pattern PHONE_NUMBER = Pattern.compile("\\+?\\d{7,15}");

    public final ComposeSmsFragment fragment;

    public FromFileOkListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            ContactsOkListener.appendNumbers(fragment, readNumbers(fragment.getContext(), fragment.selectedFileUri));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(fragment.getContext(), "Unable to read " + fragment.fileName, Toast.LENGTH_LONG).show();
        }
        fragment.fromFileDialog.dismiss();
    }

    /**
     * The phone numbers of a text or CSV file, once each, in the file's order; +234 becomes 0 as
     * for the phone's contacts.
     */
    public static ArrayList<String> readNumbers(Context context, Uri uri) throws IOException {
        ArrayList<String> phoneNumbers = new ArrayList<>();
        InputStream stream = context.getContentResolver().openInputStream(uri);
        if (stream == null) {
            throw new IOException("No content at " + uri);
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = PHONE_NUMBER.matcher(line);
                while (matcher.find()) {
                    String number = matcher.group().replace("+234", "0");
                    if (!phoneNumbers.contains(number)) {
                        phoneNumbers.add(number);
                    }
                }
            }
        }
        return phoneNumbers;
    }
}
