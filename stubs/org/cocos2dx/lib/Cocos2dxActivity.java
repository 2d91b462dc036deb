package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Stand-in for cocos2d-x's engine activity, which no registry serves and which is not rebuilt:
 * there is no GL view or GL thread here, so runOnGLThread runs the runnable at once.
 */
public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
