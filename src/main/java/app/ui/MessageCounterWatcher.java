package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows under the message the characters typed and the pages they take, counted as
 * SendButtonClickListener counts them: up to 160 characters is one page, up to 306 two, up to 459
 * three, the most that the message field takes.
 */
public class MessageCounterWatcher implements TextWatcher {

    public final ComposeSmsFragment fragment;

    public MessageCounterWatcher(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        int pages;
        if (length <= 160) {
            pages = 1;
        } else if (length <= 306) {
            pages = 2;
        } else {
            pages = 3;
        }
        fragment.messageCounterView.setText(length + " characters; " + pages + " pages");
    }
}
