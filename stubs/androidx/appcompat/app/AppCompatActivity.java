// Stand-in for androidx.appcompat's AppCompatActivity: a plain Activity whose support fragment
// manager is the platform one (the project's dialog fragment extends android.app.DialogFragment).
package androidx.appcompat.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
