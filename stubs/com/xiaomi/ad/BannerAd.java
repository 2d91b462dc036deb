package com.xiaomi.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for Xiaomi's ad SDK (not served): a banner is a plain coloured strip with a word. */
public class BannerAd extends TextView {

    public BannerAd(Context context) {
        super(context);
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xa8));
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
