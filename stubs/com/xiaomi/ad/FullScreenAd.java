package com.xiaomi.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Stand-in for Xiaomi's ad SDK, an ad service that no registry serves: every request is filled and
 * an ad is a plain dialog. A reward ad's dialog can be watched to its end or closed early.
 */
public class FullScreenAd {

    public interface Listener {
        void onLoaded(boolean filled);

        void onClosed(boolean rewarded);
    }

    private final Activity mActivity;
    private final boolean mRewarded;
    private final Listener mListener;

    public FullScreenAd(Activity activity, boolean rewarded, Listener listener) {
        mActivity = activity;
        mRewarded = rewarded;
        mListener = listener;
    }

    public void load() {
        mListener.onLoaded(true);
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle(mRewarded ? "Reward ad" : "Ad")
                .setCancelable(false)
                .setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.onClosed(false);
                    }
                });
        if (mRewarded) {
            builder.setPositiveButton("Watch to the end", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mListener.onClosed(true);
                }
            });
        }
        builder.show();
    }
}
