/*
 * Game surface view that turns the Back key into a double-press exit: a first press shows a short
 * Toast, and a second press within the confirm interval kills the app's own process. The Activity
 * given to the constructor goes into a static field, so every instance uses the Activity of the
 * most recently built view.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class GameView extends Cocos2dxGLSurfaceView {
    private static Activity activity = null;
    private final static int EXIT_CONFIRM_INTERVAL = 1998;
    private long lastBackPressTime = 0;

    public GameView(final Activity activity) {
        super(activity);
        GameView.activity = activity;
    }

    /**
     * Computes the tens digit of every number from 100 up to max; the result is not used.
     */
    public static void computeTensDigits(int max) {
        for (int c = 100; c < max; c++) {
            int result = (c - (c / 100) * 100) / 10;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first press (lastBackPressTime still 0), or a press 1998 ms or more
                        // after the last recorded one, only warns and restarts the window; for
                        // example, presses at t=5000 and t=6500 exit, because 6500 is below
                        // 5000+1998.
                        if ((lastBackPressTime + EXIT_CONFIRM_INTERVAL) <= System.currentTimeMillis()) {
                            Toast.makeText(activity, "Click again to exit the Game" , Toast.LENGTH_SHORT).show();
                            lastBackPressTime = System.currentTimeMillis();
                        } else {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.gc();
                        }
                    }
                });
                // Once an Activity is set, Back is reported as unhandled and never reaches the
                // superclass; with no Activity it falls through to super like any other key.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
