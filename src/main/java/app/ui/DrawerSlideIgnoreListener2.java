package app.ui;

import com.frankappweb.bulksmsnigeria.MainActivity;

public class DrawerSlideIgnoreListener2 implements c.b.a.i.a_2.b_2 {
    public DrawerSlideIgnoreListener2(MainActivity activity) {
    }

    @Override
    public void a(float slideOffset, boolean isOpen) {
    }
}
