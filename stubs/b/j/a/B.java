// Stand-in for androidx's FragmentTransaction under the shrunk name b.j.a.B; hands on to the real one.
package b.j.a;

import androidx.fragment.app.FragmentTransaction;

public class B {

    public final FragmentTransaction transaction;

    public B(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace */
    public B a(int containerViewId, h fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** commit */
    public int a() {
        return transaction.commit();
    }
}
