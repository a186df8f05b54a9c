/*
 * Implements the listener interface with no behaviour: the constructor ignores the activity, and
 * the callback discards both arguments.
 */
package app.ui;

import com.frankappweb.bulksmsnigeria.MainActivity;

public class DrawerSlideIgnoreListener implements c.b.a.i.a_2.b_2 {
    public DrawerSlideIgnoreListener(MainActivity activity) {
    }

    @Override
    public void a(float slideOffset, boolean isOpen) {
    }
}
