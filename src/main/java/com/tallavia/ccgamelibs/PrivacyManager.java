/*
 * Hands out one lazily made shared instance that shows the game's about dialog.
 */
package com.tallavia.ccgamelibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import cn.tallavia.superblock.mi.BuildConfig;
import cn.tallavia.superblock.mi.R;

public class PrivacyManager {

    private static PrivacyManager mInstance;

    /**
     * Every call returns the same instance; the context is not read.
     */
    public static PrivacyManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PrivacyManager();
        }
        return mInstance;
    }

    /** The about panel: the game's name and version, the given text under them, and an OK button. */
    public void showAboutPanel(Activity activity, String text) {
        // Both the title and the first message line use app_name; OK has no listener, so it only
        // dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME + "\n" + text)
                .setPositiveButton(R.string.str_ok, null)
                .show();
    }
}
