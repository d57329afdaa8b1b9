// Stand-in for androidx.multidex: this runtime loads all classes itself.
package androidx.multidex;

import android.content.Context;

public class MultiDex {

    public static void install(Context context) {
        // Nothing to load on this runtime.
    }
}
