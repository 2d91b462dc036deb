/*
 * Game activity: after the engine activity's own setup it registers itself with PlatformHandler,
 * then starts the ads.
 */
package cn.tallavia.superblock.mi;

import android.os.Bundle;

import com.tallavia.ccgamelibs.PlatformHandler;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformHandler.init(this);
        PlatformHandler.initAds();
    }
}
