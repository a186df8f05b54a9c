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

// A fragment containing a scheduled sms
public class ScheduledSmsFragment extends Fragment {

    // Declare variables
    public View rootView, deleteAllDialogView;
    public LayoutInflater layoutInflater;
    public ArrayList<Integer> ids;
    public ArrayList<String> titles;
    public ArrayList<String> messages;
    public ArrayList<String> destinations;
    public ArrayList<String> dates;
    public ArrayList<String> times;
    public ListView listView;
    public TextView titleView, messageView, destinationNumbersView, dateView, timeView, countText;
    public ImageButton sendButton, deleteButton, deleteAllImageButton;
    public Button deleteAllButton, cancelButton;
    public SQLiteDatabase database;
    public Cursor cursor;
    public Dialog deleteAllDialog;
    public ScheduledSmsAdapter adapter;
    public ScheduledSmsFragmentListener callbacks; // Establish communication between the mainActivity and this fragment

    // Simple interface for creating a listener to perform a callback when others use this fragment
    public interface ScheduledSmsFragmentListener {

        // Method which calls for listener to perform it whenever the user sends sms
        void onSendScheduledSms(String destination, String title, String message);
    }

    /**
     * Besides inflating, this creates the six lists and the delete-all dialog. The setup method
     * below fills those lists and attaches the adapter, so it needs them already built.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the view for this fragment
        rootView = inflater.inflate(R.layout.fragment_scheduled_sms, container, false);

        // Initialize variables
        layoutInflater = getActivity().getLayoutInflater();
        // Inflated with no parent because it serves as dialog content, not as part of rootView.
        deleteAllDialogView = layoutInflater.inflate(R.layout.delete_all_scheduled_sms_dialog, null);
        countText = rootView.findViewById(R.id.textViewScheduledSmsCount);
        cancelButton = deleteAllDialogView.findViewById(R.id.buttonDeleteAllScheduledSmsDialogCancel);
        deleteAllButton = deleteAllDialogView.findViewById(R.id.buttonDeleteAllScheduledSmsDialogDelete);
        deleteAllImageButton = rootView.findViewById(R.id.imageButtonDeleteAllScheduledSms);
        listView = rootView.findViewById(R.id.listViewScheduledSms);
        // The six lists are parallel: index i in each describes the same scheduled sms, so every
        // add and remove must touch all six at the same index.
        ids = new ArrayList<Integer>();
        titles = new ArrayList<String>();
        messages = new ArrayList<String>();
        destinations = new ArrayList<String>();
        dates = new ArrayList<String>();
        times = new ArrayList<String>();
        deleteAllDialog = new Dialog(getContext());

        // Return the Main Contents
        return rootView;
    }

    /**
     * Rows are loaded newest id first. If any step throws, the lists keep the rows read up to that
     * point, and the list and count below still show them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Allows for a fragment to appear in the options menu
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Add items to the listView except when the scheduled sms is empty
        try {

            // Create and select the database
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);

            // Get all scheduled sms from the table and store in the cursor
            cursor = database.rawQuery("SELECT * FROM scheduledSms ORDER BY scheduledSmsId DESC", null);

            // Find the index of the required columns
            int idIndex = cursor.getColumnIndex("scheduledSmsId");
            // getColumnIndex returns -1 for a missing column, which makes the reads below throw
            // and end the load in the catch block.
            int titleIndex = cursor.getColumnIndex("scheduledSmsTitle");
            int messageIndex = cursor.getColumnIndex("scheduledSmsMessage");
            int destinationNumbersIndex = cursor.getColumnIndex("scheduledSmsDestinationNumbers");
            int dateIndex = cursor.getColumnIndex("scheduledSmsDate");
            int timeIndex = cursor.getColumnIndex("scheduledSmsTime");

            // Move to the first row
            cursor.moveToFirst();

            // Loop through the database rows
            while (!cursor.isAfterLast()) {

                // Add items to array lists
                ids.add(cursor.getInt(idIndex));
                titles.add(cursor.getString(titleIndex));
                messages.add(cursor.getString(messageIndex));
                destinations.add(cursor.getString(destinationNumbersIndex));
                dates.add(cursor.getString(dateIndex));
                times.add(cursor.getString(timeIndex));

                // Move to next row
                cursor.moveToNext();
            }

        } catch (Exception exception) {

            // Print error message
            exception.printStackTrace();
        } finally {

            // Close the cursor and the database
            if (cursor != null) cursor.close();
            if (database != null) database.close();
        }

        // Display data in listView
        adapter = new ScheduledSmsAdapter(getContext(), ids, titles, messages, destinations, dates, times);
        // The adapter is given these same list objects, so removals made through the adapter's
        // lists also change this fragment's lists.
        listView.setAdapter(adapter);

        // Update the count
        countText.setText(String.valueOf(ids.size()));

        // Handle taps on the delete all button
        deleteAllImageButton.setOnClickListener(new DeleteAllScheduledSmsClickListener(this));

        // Enables the user to cancel a delete dialog command
        cancelButton.setOnClickListener(new CancelDeleteAllScheduledSmsClickListener(this));

        // Enables the user to delete all scheduled sms when the delete button is clicked
        deleteAllButton.setOnClickListener(new ConfirmDeleteAllScheduledSmsClickListener(this));
    }

    // Define a new Modified Base Adapter class
    public class ScheduledSmsAdapter extends BaseAdapter {

        // Declare variables
        public ArrayList<Integer> ids = new ArrayList<Integer>();
        /**
         * These initial lists are replaced by the constructor arguments, so the adapter always
         * works on the lists it was given.
         */
        public ArrayList<String> titles = new ArrayList<String>();
        public ArrayList<String> messages = new ArrayList<String>();
        public ArrayList<String> destinations = new ArrayList<String>();
        public ArrayList<String> dates = new ArrayList<String>();
        public ArrayList<String> times = new ArrayList<String>();
        public Context context;

        // The fragment that owns this adapter, used by the item click listeners
        public final ScheduledSmsFragment fragment = ScheduledSmsFragment.this;

        // Constructor method
        public ScheduledSmsAdapter(Context mContext, ArrayList<Integer> mIds, ArrayList<String> mTitles, ArrayList<String> mMessages, ArrayList<String> mDestinations, ArrayList<String> mDates, ArrayList<String> mTimes) {
            context = mContext;
            ids = mIds;
            titles = mTitles;
            messages = mMessages;
            destinations = mDestinations;
            dates = mDates;
            times = mTimes;
        }

        // Return the number of items
        @Override
        public int getCount() {
            // The count comes from ids alone, so the other five lists must be at least as long or
            // getView fails.
            return ids.size();
        }

        // Return items as ids
        @Override
        public Object getItem(int position) {
            // Item and id are both the row position, not scheduledSmsId, so they change for later
            // rows after a delete.
            return position;
        }

        // Return items as ids
        @Override
        public long getItemId(int position) {
            return position;
        }

        // Override the getView() method for the adapter to make its list items
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Returning the actual listView items
            View rowView = convertView;

            // Check if listView items view is present
            if (rowView == null) {

                // Assign the listView layout to this view
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new row view is inflated only when no recycled one is offered.
                rowView = inflater.inflate(R.layout.scheduled_sms_list_items, null);
            }

            // Find the different widgets from the inflated layout
            titleView = rowView.findViewById(R.id.textViewScheduledSmsTitle);
            // These are fragment fields, reassigned for every row bound, so afterwards they refer
            // to the row bound last.
            messageView = rowView.findViewById(R.id.textViewScheduledSmsMessage);
            destinationNumbersView = rowView.findViewById(R.id.textViewScheduledSmsDestinationNumbers);
            dateView = rowView.findViewById(R.id.textViewScheduledSmsDate);
            timeView = rowView.findViewById(R.id.textViewScheduledSmsTime);
            sendButton = rowView.findViewById(R.id.imageButtonScheduledSmsSend);
            deleteButton = rowView.findViewById(R.id.imageButtonScheduledSmsDelete);

            // Assign corresponding values to each widget
            titleView.setText(titles.get(position));
            // A recycled row keeps its old text and listeners, so every field and both listeners
            // are set on each call. This also gives rows their new positions after a delete.
            messageView.setText(messages.get(position));
            destinationNumbersView.setText(destinations.get(position));
            dateView.setText(dates.get(position));
            timeView.setText(times.get(position));

            // Enables user to delete each item from the list
            deleteButton.setOnClickListener(new DeleteScheduledSmsClickListener(this, position));

            // Enables the user to send the message
            sendButton.setOnClickListener(new SendScheduledSmsClickListener(this, position));

            // Return the view after changes have been made to it
            return rowView;
        }
    }

    // Delete every scheduled sms
    public void deleteAllScheduledSms() {
        // Clears the table only; the lists, adapter and count are left unchanged here. A failure
        // is printed and otherwise ignored.
        try {

            // Create or select database
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);

            // Delete all scheduled sms
            database.execSQL("DELETE FROM scheduledSms");

            // Close the database
            database.close();

        } catch (Exception exception) {

            // Print error message
            exception.printStackTrace();
        }
    }

    // A method to assign the Fragment Interface to the mainActivity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // this makes sure that the container activity has implemented the listener interface
        // If not, it throws an exception
        try {
            // Attaching to a host that does not implement ScheduledSmsFragmentListener fails at
            // once with a ClassCastException naming the host.
            callbacks = (ScheduledSmsFragmentListener) context; } catch (ClassCastException e) {throw new ClassCastException(context.toString() + " must implement ScheduledSmsFragmentInterface");
        }
    }

    // Set the option menu
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Get the activity for the current fragment
        MainActivity activity = (MainActivity) getActivity();

        // Check if the user is logged in
        if (activity.loggedInState == 0) { // The user is not logged in

            // Hide the logout option
            MenuItem logout = menu.findItem(R.id.menuItemLogout);
            // findItem returns null when the menu lacks the item, so these lookups need the items
            // in the inflated menu.
            logout.setVisible(false);

        } else { // The user is logged in

            // Hide the login and sign up options
            MenuItem login = menu.findItem(R.id.menuItemLogin);
            // Any loggedInState other than 0 counts as logged in.
            MenuItem signUp = menu.findItem(R.id.menuItemSignUp);
            login.setVisible(false);
            signUp.setVisible(false);
        }

        // Update the menu
        getActivity().invalidateOptionsMenu();
    }
}
