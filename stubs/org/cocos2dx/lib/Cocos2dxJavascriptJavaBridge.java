// Stand-in for the cocos2d-x engine's Java-to-JS bridge: the engine would run the script in the
// game's JS; here it is written to the log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", script);
    }
}
