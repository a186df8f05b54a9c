/*
 * Lists the rows of the sentSms table. Each row offers resend and delete buttons, and a delete-all
 * dialog removes every stored row. onCreateView inflates the list and the dialog layout, finds
 * their views and creates empty lists. onActivityCreated runs after it, so it can fill those lists
 * from the database. It then hands the same list objects to the inner adapter and wires the dialog
 * buttons. The host activity must implement the nested interface, which onAttach enforces. The
 * adapter writes each row's views into this fragment's fields.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.frankappweb.bulksmsnigeria.MainActivity;
import com.frankappweb.bulksmsnigeria.R;
import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import java.util.ArrayList;

public class SentSmsFragment extends Fragment {

    public View rootView, deleteDialogView;
    public LayoutInflater layoutInflater;
    /**
     * Apart from countView, these hold the views of whichever row the adapter bound last, not of
     * any fixed row.
     */
    public TextView countView, titleView, messageView,
            destinationNumbersView, dateView, timeView, unitsView;
    public Button cancelButton, deleteButton;
    /**
     * Only deleteAllButton belongs to the fragment layout; the other two are reassigned on every
     * row bind.
     */
    public ImageButton deleteAllButton, sendButton, deleteItemButton;
    public ListView listView;
    public SentSmsAdapter adapter;
    public SentSmsFragmentInterface callback;
    /**
     * These lists run in parallel, so index i in each one describes the same row.
     */
    public ArrayList<Integer> sentSmsIds;
    public ArrayList<String>
            titles, messages, destinationNumbers, dates, times, units;
    /**
     * Both are opened for one operation and closed right after it, so they are not kept open
     * between calls.
     */
    public SQLiteDatabase database;
    public Cursor cursor;
    public Dialog dialog;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        try {
            // Opens the app's private database file, creating it if it is missing.
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);

            // Rows come back ordered from the highest id down.
            cursor = database.rawQuery("SELECT * FROM sentSms ORDER BY sentSmsId DESC", null);

            // Column positions are looked up once so the loop only reads values.
            int idIndex = cursor.getColumnIndex("sentSmsId");
            int titleIndex = cursor.getColumnIndex("sentSmsTitle");
            int messageIndex = cursor.getColumnIndex("sentSmsMessage");
            int destinationNumbersIndex = cursor.getColumnIndex("sentSmsDestinationNumbers");
            int dateIndex = cursor.getColumnIndex("sentSmsDate");
            int timeIndex = cursor.getColumnIndex("sentSmsTime");
            int unitsIndex = cursor.getColumnIndex("sentSmsUnits");

            // On an empty result isAfterLast is already true, so the loop body never runs and the
            // lists stay empty.
            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {
                sentSmsIds.add(cursor.getInt(idIndex));
                titles.add(cursor.getString(titleIndex));
                messages.add(cursor.getString(messageIndex));
                destinationNumbers.add(cursor.getString(destinationNumbersIndex));
                dates.add(cursor.getString(dateIndex));
                times.add(cursor.getString(timeIndex));
                units.add(cursor.getString(unitsIndex));

                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Fields are null-checked because opening or querying may have failed before they were
            // set.
            if (cursor != null) cursor.close();
            if (database != null) database.close();
        }

        // The adapter keeps these same list objects, so it shows exactly the rows just loaded.
        adapter = new SentSmsAdapter(getContext(), sentSmsIds, titles,
                messages, destinationNumbers, dates, times, units);
        listView.setAdapter(adapter);
        // The count shown is the number of rows loaded.
        countView.setText(String.valueOf(sentSmsIds.size()));

        // The three listeners each receive this fragment. The cancel and delete buttons belong to
        // the dialog layout inflated in onCreateView.
        deleteAllButton.setOnClickListener(new DeleteAllSentSmsClickListener(this));

        cancelButton.setOnClickListener(new DeleteAllSentSmsCancelListener(this));

        deleteButton.setOnClickListener(new DeleteAllSentSmsConfirmListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_sent_sms, container, false);
        layoutInflater = getActivity().getLayoutInflater();
        // The dialog layout is inflated with no parent so its buttons can be found and wired
        // before any dialog shows it.
        deleteDialogView = layoutInflater.inflate(R.layout.delete_all_sent_sms_dialog, null);

        countView = rootView.findViewById(R.id.textViewSentSmsCount);
        cancelButton = deleteDialogView.findViewById(R.id.buttonDeleteAllSentSmsDialogCancel);
        deleteButton = deleteDialogView.findViewById(R.id.buttonDeleteAllSentSmsDialogDelete);
        deleteAllButton = rootView.findViewById(R.id.imageButtonDeleteAllSentSms);
        listView = rootView.findViewById(R.id.listViewSentSms);
        // The lists are recreated with every new view, so rows from an earlier view are not added
        // twice.
        sentSmsIds = new ArrayList<>();
        titles = new ArrayList<>();
        messages = new ArrayList<>();
        destinationNumbers = new ArrayList<>();
        dates = new ArrayList<>();
        times = new ArrayList<>();
        units = new ArrayList<>();
        // The dialog is created empty; no layout is set on it here.
        dialog = new Dialog(getContext());

        return rootView;
    }

    // Removes every stored sent message
    public void deleteAllSentSms() {
        // Only the stored rows change. The in-memory lists, the adapter and the count view keep
        // their contents.
        try {
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);

            database.execSQL("DELETE FROM sentSms");

            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host must implement the interface. Otherwise attaching fails at once with a
            // message naming the context.
            callback = (SentSmsFragmentInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement SentSmsFragmentInterface");
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        MenuItem btnLogin, btnSignUp, btnLogout;

        // A loggedInState of 0 hides Logout. Any other value hides Login and Sign Up instead.
        if (((MainActivity) getActivity()).loggedInState == 0) {
            btnLogout = menu.findItem(R.id.menuItemLogout);
            btnLogout.setVisible(false);
        } else {
            btnLogin = menu.findItem(R.id.menuItemLogin);
            btnSignUp = menu.findItem(R.id.menuItemSignUp);

            btnLogin.setVisible(false);
            btnSignUp.setVisible(false);
        }

        getActivity().invalidateOptionsMenu();
    }

    /**
     * The host activity receives a row's title, message and destination numbers when its resend
     * button is used.
     */
    public interface SentSmsFragmentInterface {
        void resendSms(String title, String message, String destinationNumbers);
    }

    /**
     * Declared as an inner class so it can set the fragment's per-row view fields and pass itself
     * to the row listeners.
     */
    public class SentSmsAdapter extends BaseAdapter {

        // The fragment that owns this adapter, used by the item click listeners
        public final SentSmsFragment fragment = SentSmsFragment.this;

        /**
         * These initial empty lists are replaced by the constructor's arguments.
         */
        public ArrayList<Integer> sentSmsIds = new ArrayList<>();
        public ArrayList<String> titles = new ArrayList<>();
        public ArrayList<String> messages = new ArrayList<>();
        public ArrayList<String> destinationNumbers = new ArrayList<>();
        public ArrayList<String> dates = new ArrayList<>();
        public ArrayList<String> times = new ArrayList<>();
        public ArrayList<String> units = new ArrayList<>();
        public Context context;

        public SentSmsAdapter(Context context, ArrayList<Integer> sentSmsIds, ArrayList<String> titles,
                       ArrayList<String> messages, ArrayList<String> destinationNumbers,
                       ArrayList<String> dates, ArrayList<String> times,
                       ArrayList<String> units) {
            this.context = context;
            // References are stored rather than copied, so the adapter and fragment share the same
            // lists.
            this.sentSmsIds = sentSmsIds;
            this.titles = titles;
            this.messages = messages;
            this.destinationNumbers = destinationNumbers;
            this.dates = dates;
            this.times = times;
            this.units = units;
        }

        @Override
        public int getCount() {
            // The row count comes from the id list, so every other list must be at least this
            // long.
            return sentSmsIds.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a row's data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A view is inflated only when none is available to recycle; otherwise the existing
            // one is refilled.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.sent_sms_list_items, null);
            }

            // Views are looked up on every bind because no holder is cached.
            titleView = convertView.findViewById(R.id.textViewSentSmsTitle);
            messageView = convertView.findViewById(R.id.textViewSentSmsMessage);
            destinationNumbersView = convertView.findViewById(R.id.textViewSentSmsDestinationNumbers);
            dateView = convertView.findViewById(R.id.textViewSentSmsDate);
            timeView = convertView.findViewById(R.id.textViewSentSmsTime);
            unitsView = convertView.findViewById(R.id.textViewSentSmsUnitsCount);
            sendButton = convertView.findViewById(R.id.imageButtonSentSmsSend);
            deleteItemButton = convertView.findViewById(R.id.imageButtonSentSmsDelete);

            titleView.setText(titles.get(position));
            messageView.setText(messages.get(position));
            destinationNumbersView.setText(destinationNumbers.get(position));
            dateView.setText(dates.get(position));
            timeView.setText(times.get(position));
            // A stored "3" is shown as "3 units".
            unitsView.setText(units.get(position) + " units");

            // New listeners are set on every bind. A recycled view therefore acts on its current
            // position, not the row it showed before.
            deleteItemButton.setOnClickListener(new DeleteSentSmsClickListener(this, position));

            sendButton.setOnClickListener(new ResendSentSmsClickListener(this, position));

            return convertView;
        }
    }
}
