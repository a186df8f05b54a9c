package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the multi-line destination field scroll inside the compose ScrollView: while a finger is
 * down the parents may not take the touch. The touch still goes on to the field.
 */
public class DestinationTouchListener implements View.OnTouchListener {

    public final ComposeSmsFragment fragment;

    public DestinationTouchListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        v.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        return false;
    }
}
