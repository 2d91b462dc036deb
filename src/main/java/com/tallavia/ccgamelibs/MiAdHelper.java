/*
 * Loads and shows interstitial and reward ads plus a bottom banner for one activity, and reports
 * fill results and reward outcomes to PlatformHandler's static callbacks. Each load builds a fresh
 * FullScreenAd whose listener records whether the request was filled. The show methods run on the
 * UI thread, act only when that flag is set, and clear it first, so one filled load permits one
 * show. The banner view is made on first use and is only toggled afterwards.
 */
package com.tallavia.ccgamelibs;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.tallavia.superblock.mi.AppActivity;

import com.xiaomi.ad.BannerAd;
import com.xiaomi.ad.FullScreenAd;

/** Glue between PlatformHandler and Xiaomi's ad SDK. */
public class MiAdHelper {

    private AppActivity mActivity;
    private FullScreenAd mInterstitialAd;
    private FullScreenAd mRewardAd;
    private boolean mInterstitialLoaded;
    private boolean mRewardLoaded;
    private View mBannerView;

    public MiAdHelper(AppActivity activity) {
        mActivity = activity;
    }

    public void loadInterstitialAd() {
        mInterstitialAd = new FullScreenAd(mActivity, false, new FullScreenAd.Listener() {
            @Override
            public void onLoaded(boolean filled) {
                mInterstitialLoaded = filled;
                PlatformHandler.interstitialReady(filled);
            }

            @Override
            public void onClosed(boolean rewarded) {
            }
        });
        mInterstitialAd.load();
    }

    public void showInterstitialAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Before any filled load the flag is false, so a null ad is never shown and the
                // call does nothing.
                if (mInterstitialLoaded) {
                    mInterstitialLoaded = false;
                    mInterstitialAd.show();
                }
            }
        });
    }

    public void loadRewardAd() {
        mRewardAd = new FullScreenAd(mActivity, true, new FullScreenAd.Listener() {
            @Override
            public void onLoaded(boolean filled) {
                mRewardLoaded = filled;
                PlatformHandler.rewardReady(filled);
            }

            @Override
            public void onClosed(boolean rewarded) {
                // The outcome is reported when the ad closes, not when it is shown.
                PlatformHandler.rewardHandle(rewarded);
            }
        });
        mRewardAd.load();
    }

    public void showRewardAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardLoaded) {
                    mRewardLoaded = false;
                    mRewardAd.show();
                }
            }
        });
    }

    public void setBannerVisible(final boolean visible) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call builds and attaches the banner even when asked to hide it; later
                // calls reuse that view.
                if (mBannerView == null) {
                    mBannerView = new BannerAd(mActivity);
                    mActivity.addContentView(mBannerView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                }
                // GONE, not INVISIBLE, so a hidden banner takes no layout space.
                mBannerView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }
}
