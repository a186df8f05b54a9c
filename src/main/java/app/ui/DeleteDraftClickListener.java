/*
 * Deletes one draft when its row's delete button is pressed. It removes the row from the drafts
 * table, then drops the same index from the adapter's three parallel lists and refreshes the list
 * and the count.
 */
package app.ui;

import android.content.Context;
import android.view.View;

public class DeleteDraftClickListener implements View.OnClickListener {
    public final DraftSmsFragment.DraftAdapter adapter;
    public final int position;
    public DeleteDraftClickListener(final DraftSmsFragment.DraftAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Database errors are only printed, and the in-memory row is removed either way.
        try {
            adapter.draftSmsFragment.database = adapter.draftSmsFragment.getContext().openOrCreateDatabase("bulksmsnigeria", Context.MODE_PRIVATE, null);
            adapter.draftSmsFragment.database.execSQL("DELETE FROM drafts WHERE draftId='"+String.valueOf(adapter.draftIds.get(position))+"'");
            adapter.draftSmsFragment.database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All three lists must lose the same index to stay aligned, and every later row shifts
        // down by one.
        adapter.draftIds.remove(position);
        adapter.draftTitles.remove(position);
        adapter.draftMessages.remove(position);
        // The adapter holds the fragment's own list objects, so this redraws the list from the
        // shortened data.
        adapter.draftSmsFragment.adapter.notifyDataSetChanged();
        adapter.draftSmsFragment.draftCountView.setText(String.valueOf(adapter.draftIds.size()));
    }
}
