package app.ui;

import android.view.View;

import com.rey.material.widget.Switch;

/**
 * Shows the schedule date and time fields while the schedule switch is on.
 */
public class ScheduleSwitchListener implements Switch.OnCheckedChangeListener {

    public final ComposeSmsFragment fragment;

    public ScheduleSwitchListener(ComposeSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean checked) {
        fragment.scheduleLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
