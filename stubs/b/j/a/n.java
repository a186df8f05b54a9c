// Stand-in for androidx's FragmentManager under the shrunk name b.j.a.n; hands on to the real one.
package b.j.a;

import androidx.fragment.app.FragmentManager;

public class n {

    public final FragmentManager manager;

    public n(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public B a() {
        return new B(manager.beginTransaction());
    }
}
