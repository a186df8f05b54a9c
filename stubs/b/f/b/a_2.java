// Stand-in for androidx's ContextCompat under the shrunk name b.f.b.a_2; hands on to the real one.
package b.f.b;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class a_2 {

    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** getColor */
    public static int a(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
