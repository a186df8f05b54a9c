// Stand-in for the fragment manager type of b.j.a.h's field t, a kind of b.j.a.n (FragmentManager).
package b.j.a;

import androidx.fragment.app.FragmentManager;

public class u extends n {

    public u(FragmentManager manager) {
        super(manager);
    }
}
