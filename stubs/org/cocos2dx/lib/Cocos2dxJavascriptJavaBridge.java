// Stand-in for the Cocos2d-x JS bridge: no script engine runs here, so the JS is recorded
// (logged and printed) instead of evaluated.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String js) {
        Log.i(TAG, js);
        System.out.println("js: " + js);
        return 0;
    }
}
