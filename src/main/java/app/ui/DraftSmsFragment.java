/*
 * Lists saved SMS drafts from a local SQLite table and lets the user send or delete each one, or
 * delete them all. onCreateView inflates the screen and a delete-all dialog view and creates three
 * empty parallel lists of ids, titles and messages. onActivityCreated then fills those lists from
 * the drafts table, newest id first, and gives the same list objects to DraftAdapter. Each row's
 * delete and send listeners reach the lists through the adapter, so any change must be made to all
 * three lists at the same index. The attached context must implement DraftSmsFragmentInterface.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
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

public class DraftSmsFragment extends Fragment {

    public View rootView;
    /**
     * Inflated from the delete-all dialog layout; its cancel and delete buttons are wired in
     * onActivityCreated.
     */
    public View dialogView;
    public LayoutInflater layoutInflater;
    public TextView draftCountView;
    /**
     * These row views and buttons are reassigned by getView for every row bound, so they refer
     * only to the last row drawn.
     */
    public TextView draftTitleView;
    public TextView draftMessageView;
    public Button cancelButton;
    public Button deleteAllButton;
    public ImageButton sendDraftButton;
    public ImageButton deleteDraftButton;
    public ImageButton deleteAllImageButton;
    public ListView listView;
    /**
     * Parallel lists in which index i of each describes the same draft. The adapter is given these
     * exact objects, not copies.
     */
    public ArrayList<Integer> draftIds;
    public ArrayList<String> draftTitles;
    public ArrayList<String> draftMessages;
    public Dialog dialog;
    public DraftSmsFragmentInterface listener;

    /**
     * Opened and closed within each operation, so between operations these refer to closed
     * objects.
     */
    public SQLiteDatabase database;
    public Cursor cursor;
    public DraftAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // Any failure, such as a missing drafts table, is only printed. The screen then shows
        // whatever rows were read before it, possibly none.
        try {
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);
            cursor = database.rawQuery("SELECT * FROM drafts ORDER BY draftId DESC", null);
            // Columns are looked up by name, so their order in the table does not matter.
            final int idIndex = cursor.getColumnIndex("draftId");
            final int titleIndex = cursor.getColumnIndex("draftTitle");
            final int messageIndex = cursor.getColumnIndex("draftMessage");

            // On an empty result moveToFirst fails and isAfterLast is already true, so the body
            // never runs and the lists stay empty.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                draftIds.add(cursor.getInt(idIndex));
                draftTitles.add(cursor.getString(titleIndex));
                draftMessages.add(cursor.getString(messageIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both are closed whether or not the read succeeded. The null checks cover a failure
            // before they were assigned.
            if (cursor != null) cursor.close();
            if (database != null) database.close();
        }

        // Built after the read so it starts with the loaded rows. This relies on onCreateView
        // having created the lists first.
        adapter = new DraftAdapter(getContext(), draftIds, draftTitles, draftMessages);
        listView.setAdapter(adapter);
        // For example, three rows read show "3".
        draftCountView.setText(String.valueOf(draftIds.size()));

        deleteAllImageButton.setOnClickListener(new DeleteAllDraftsClickListener(this));
        cancelButton.setOnClickListener(new CancelDeleteAllClickListener(this));
        deleteAllButton.setOnClickListener(new ConfirmDeleteAllClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before onActivityCreated, which depends on the views and lists set up here.
        rootView = inflater.inflate(R.layout.fragment_draft_sms, container, false);
        layoutInflater = getActivity().getLayoutInflater();
        dialogView = layoutInflater.inflate(R.layout.delete_all_drafts_dialog, null);
        draftCountView = rootView.findViewById(R.id.textViewDraftCount);
        cancelButton = dialogView.findViewById(R.id.buttonDeleteAllDraftDialogCancel);
        deleteAllButton = dialogView.findViewById(R.id.buttonDeleteAllDraftDialogDelete);
        deleteAllImageButton = rootView.findViewById(R.id.imageButtonDeleteAllDrafts);
        listView = rootView.findViewById(R.id.listViewDraftSms);
        // Recreated with every new view, so each view starts empty until onActivityCreated refills
        // the lists.
        draftIds = new ArrayList<>();
        draftTitles = new ArrayList<>();
        draftMessages = new ArrayList<>();
        dialog = new Dialog(getContext());
        return rootView;
    }

    /**
     * Empties the drafts table only. The in-memory lists, the adapter and the count view are not
     * touched here, and errors are printed and otherwise ignored.
     */
    public void deleteAllDrafts() {
        try {
            database = getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);
            database.execSQL("DELETE FROM drafts");
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails with a clearer message when the host does not implement DraftSmsFragmentInterface,
        // so once attached, listener is always that interface.
        try {
            listener = (DraftSmsFragmentInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement DraftSmsFragmentInterface");
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The object from getActivity() must be a MainActivity. With loggedInState 0 only Logout is hidden;
        // otherwise Login and Sign Up are hidden.
        if (((MainActivity)getActivity()).loggedInState == 0) {
            menu.findItem(R.id.menuItemLogout).setVisible(false);
        } else {
            menu.findItem(R.id.menuItemLogin).setVisible(false);
            menu.findItem(R.id.menuItemSignUp).setVisible(false);
        }
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Row count follows draftIds, so the title and message lists must be at least as long.
     */
    public class DraftAdapter extends BaseAdapter {
        // Enclosing fragment, reached by the row click listeners
        public final DraftSmsFragment draftSmsFragment = DraftSmsFragment.this;
        /**
         * These defaults are replaced by the constructor's arguments.
         */
        public ArrayList<Integer> draftIds = new ArrayList<>();
        public ArrayList<String> draftTitles = new ArrayList<>();
        public ArrayList<String> draftMessages = new ArrayList<>();
        public Context context;

        public DraftAdapter(final Context context, final ArrayList<Integer> draftIds, final ArrayList<String> draftTitles, final ArrayList<String> draftMessages) {
            this.context = context;
            this.draftIds = draftIds;
            this.draftTitles = draftTitles;
            this.draftMessages = draftMessages;
        }

        @Override
        public int getCount() {
            return draftIds.size();
        }

        /**
         * Returns the position itself rather than a draft. The row listeners read the lists by
         * position instead.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row when one is given. Text and fresh listeners are bound on every
         * call, so a reused row never keeps another position's handlers.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.draft_sms_list_items, null);
            }

            draftTitleView = view.findViewById(R.id.textViewDraftTitle);
            draftMessageView = view.findViewById(R.id.textViewDraftMessage);
            sendDraftButton = view.findViewById(R.id.imageButtonSendDraft);
            deleteDraftButton = view.findViewById(R.id.imageButtonDeleteDraft);

            draftTitleView.setText(draftTitles.get(position));
            draftMessageView.setText(draftMessages.get(position));

            // Each listener captures the position at bind time. A later redraw rebinds rows with
            // their current positions.
            deleteDraftButton.setOnClickListener(new DeleteDraftClickListener(this, position));
            sendDraftButton.setOnClickListener(new SendDraftClickListener(this, position));

            return view;
        }
    }

    /**
     * Implemented by the attached context, which onAttach checks. It receives the title and
     * message of a chosen draft.
     */
    public interface DraftSmsFragmentInterface {
        void onDraftChosen(final String title, final String message);
    }
}
