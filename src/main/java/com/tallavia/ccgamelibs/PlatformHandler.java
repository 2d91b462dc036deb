/*
 * Connects the game code to the Android host activity and to the ad and game-center SDKs through
 * static methods. init must run first, because it stores the activity that the UI, screen and
 * callback methods read. initAds then creates the ad helper, and ad calls made before that do
 * nothing. Dialogs, toasts and store links are posted to the UI thread, while ad results go the
 * other way: they are posted to the GL thread and passed to native methods. Screen-shape checks
 * decide whether a banner fits and supply flags that are read through decodeInteger.
 */
package com.tallavia.ccgamelibs;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.widget.Toast;

import cn.tallavia.superblock.mi.AppActivity;
import cn.tallavia.superblock.mi.R;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

public class PlatformHandler  {

    /**
     * Set once by init; methods that guard it return quietly while it is still null.
     */
    private static AppActivity mActivity;
    /**
     * Stays null until initAds runs, so each ad wrapper below checks it and skips the call before
     * then.
     */
    private static MiAdHelper mAdHelper;

    public static void init(AppActivity activity) {
        mActivity = activity;
    }

    public static void initAds() {
        mAdHelper = new MiAdHelper(mActivity);
    }

    /**
     * Maps a flag index to 1 or 0 through a fixed table that is rebuilt on each call. For example,
     * key 1 gives 1 and key 3 gives isShowMoreGameBtn, which is currently 0. Keys 5 or -1 fall
     * outside the table and also give 0.
     */
    public static int decodeInteger(int key) {
        boolean[] table = new boolean[] {
                false,
                true,
                true,
                isShowMoreGameBtn(),        //更多游戏
                false
        };
        if(key >= 0 && key < table.length)
        {
            return table[key] ? 1 : 0;
        }
        return 0;
    }

    public static boolean isBangsScreen()
    {
        // Display cutouts are only queried on API 28 and above, so older devices always report
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            View decorView = mActivity.getWindow().getDecorView();
            DisplayCutout cutout = decorView.getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                //有刘海屏
                return true;
            }
        }
        return false;
    }

    public static boolean isShowBanner()
    {

        if(isCanHoldBanner()) {
            return true;
        }
        return false;
    }
    public static boolean isShowSplashScene()
    {

        return false;
    }
    public static boolean isShowMoreGameBtn()
    {
        return false;
    }
    public static boolean isShowRateGameBtn()
    {
        return true;
    }
    public static boolean isShowAboutBtn()
    {
        return true;
    }

    public static String getGameAgeStr()
    {
        return "8+";
    }
    public static String getGameTitleStr()
    {
        return "俄罗斯方块";
    }

    public static String getRegistrationNum()
    {
        return "";
    }

    public static void showExitView() {
        if(mActivity == null) {
            return;
        }
        // showXMExitView does not check the activity itself, so this guard keeps it from running
        // with no activity.
        showXMExitView();
    }

    public static boolean isCanHoldBanner()
    {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Uses the width-to-height ratio of the current orientation. A 1080x2340 portrait screen
        // gives about 0.46 and a 1080x1920 screen gives 0.5625, so both hold a banner. A 768x1280
        // screen gives 0.6 and any landscape screen gives more than 1, so neither does.
        float ratio = (float)width / height;
        if(ratio < 0.57) {
            return true;
        }
        return false;
    }

    public static void showMoreGame() {
    }

    public static void rateGame() {
        if(mActivity == null) {
            return;
        }
        PackageManager pm = mActivity.getPackageManager();
        String packageName = "";
        try {
            // If the lookup throws, packageName stays empty and the check below returns without
            // opening a store.
            packageName = pm.getPackageInfo(mActivity.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(packageName == null || packageName.isEmpty()) {
            return;
        }
        final String tempPackage = packageName;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The market scheme goes to whichever installed store handles it. If none does,
                // startActivity throws ActivityNotFoundException, which is caught and printed.
                Uri uri = Uri.parse("market://details?id=" + tempPackage);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);//意图对象：动作 + 数据
                try {
                    if(mActivity != null) {  //跳转到应用市场
                        mActivity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public static void showAbout()
    {

        if(mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread because the panel is shown on the activity.
                PrivacyManager.getInstance(mActivity).showAboutPanel(mActivity, "");
            }
        });


    }

    public static void showToast(final String msg) {
        // Null or empty messages are dropped before posting, so no blank toast appears.
        if(mActivity == null || msg == null || msg.isEmpty()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void shareGame(final String title) {
        if(mActivity == null) {
            return;
        }
        //分享文字实现
        Intent intent=new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT,title);
        intent.setType("text/plain");
        // Started directly on the calling thread; the system offers the apps that accept
        // plain-text sends.
        mActivity.startActivity(intent);
    }

    private static void googleMoreGame()
    {
        if(mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);//意图对象：动作 + 数据
                try {
                    if(mActivity != null) {  //跳转到应用市场
                        mActivity.startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void oppMoreGame()
    {
    }
    private static void showXMExitView()
    {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK shows its own exit prompt. Any code other than the confirmation leaves
                // the game running, and confirmation kills the whole process instead of finishing
                // the activity.
                MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        // 10001: user confirmed exit
                        if (code == 10001) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }
                });
            }
        });
    }
    private static void showFFExitView()
    {
        if(mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 new AlertDialog.Builder(mActivity).setIcon(R.mipmap.ic_launcher).setTitle(R.string.app_name).setMessage(R.string.quit_msg)
                        .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                                // Finishing the activity and then calling System.exit ends both
                                // the activity and the process; cancel only closes the dialog.
                                mActivity.finish();
                                System.exit(0);
                            }
                        }).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                }).create().show();
            }
        });
    }
    private static void showVivoExitView()
    {

    }
    private static void showOppoExitView()
    {
    }

    public static void loadInterstitialAd() {
        if(mAdHelper != null) {
            mAdHelper.loadInterstitialAd();
        }

    }
    public static void showInterstitialAd() {

        if(mAdHelper != null) {
            mAdHelper.showInterstitialAd();
        }
    }
    public static void loadRewardAd() {
        if(mAdHelper != null) {
            mAdHelper.loadRewardAd();
        }
    }
    public static void showRewardAd() {

        if(mAdHelper != null) {
            mAdHelper.showRewardAd();
        }
    }

    public static void setBannerAdVisible(boolean visible) {
        // Banners are only toggled on screens tall enough for isCanHoldBanner, so on wider screens
        // visibility requests are ignored even when the helper exists.
        if(!isShowBanner()) {
            return;
        }
        if(mAdHelper != null) {
            mAdHelper.setBannerVisible(visible);
        }
    }

    public static void rewardHandle(final boolean isSuccess) {
        if (mActivity != null) {
            // The result is re-posted so the native handler runs on the GL thread, not on
            // whichever thread the ad SDK reported from; isSuccess is captured as final for the
            // Runnable.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    rewardAdHandle(isSuccess);
                }
            });
        }
    }

    public static void interstitialReady(final boolean isReady) {
        if (mActivity != null) {
            // Same hand-off as rewardHandle, carrying whether an interstitial can be shown.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAdReady(isReady);
                }
            });
        }
    }

    public static void rewardReady(final boolean isReady) {
        if (mActivity != null) {
            // Same hand-off, carrying whether a rewarded ad has loaded.
            mActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    rewardAdReady(isReady);
                }
            });
        }
    }

    /**
     * Implemented in native code. Calling these before the native library is loaded throws
     * UnsatisfiedLinkError, which is why they are only reached through the GL-thread wrappers
     * above.
     */
    public static native void interstitialAdReady(boolean isReady);

    public static native void rewardAdReady(boolean isReady);

    public static native void rewardAdHandle(boolean isSuccess);
}
