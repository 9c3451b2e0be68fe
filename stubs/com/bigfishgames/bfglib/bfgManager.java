// Stand-in for the bfg SDK's bfgManager: keeps the activity and whether ads show, ends branding
// at once, and opens views by starting their activities. No ads are fetched or shown.
package com.bigfishgames.bfglib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class bfgManager {
    private static final bfgManager sInstance = new bfgManager();
    private static Activity sActivity;
    private static boolean sAdsShowing;

    public static bfgManager sharedInstance() {
        return sInstance;
    }

    public static void initializeWithActivity(Activity activity, Bundle savedInstanceState) {
        sActivity = activity;
    }

    /** Branding ends on the main looper, after the caller has registered its observers. */
    public static void activityCreated(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                NSNotificationCenter.defaultCenter().postNotificationName("BFGBRANDING_NOTIFICATION_COMPLETED", null);
            }
        });
    }

    public static void startAds(int placement) {
        sAdsShowing = true;
    }

    public static void stopAds() {
        sAdsShowing = false;
    }

    public static boolean isAdsShowing() {
        return sAdsShowing;
    }

    public static void destroy() {
        stopAds();
        sActivity = null;
    }

    public void showView(Class<? extends Activity> view) {
        sActivity.startActivity(new Intent(sActivity, view));
    }
}
