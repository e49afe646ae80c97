// Stand-in for StartApp's ad SDK (not served by any registry here): ads are not rebuilt, so it does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
