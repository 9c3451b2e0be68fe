/*
 * The launcher activity built on bfgActivity. On creation it initializes bfgManager, prepares the
 * PurchaseController with the shop SKU lists and subscribes to purchase, promo-dashboard and
 * branding notifications. Both a cold start and a completed branding show NeActivity, and the
 * main-menu notification is forwarded to Callback. Ads are started on resume and stopped on pause.
 * onDestroy removes the observers, tears down the purchase service unless the configuration is
 * changing, and destroys bfgManager. Each lifecycle step catches and logs its own exceptions.
 */
package com.telbelor;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.bigfishgames.bfglib.NSNotification;
import com.bigfishgames.bfglib.NSNotificationCenter;
import com.bigfishgames.bfglib.bfgActivity;
import com.bigfishgames.bfglib.bfgManager;

import java.util.Arrays;
import java.util.List;

public class StartActivity extends bfgActivity {
    private static final String TAG = "StartActivity";

    /**
     * Assigned in onCreate and not cleared in onDestroy.
     */
    public static StartActivity sStartActivity;

    // define consumable & non-consumable shop products skus
    private static List<String> _consumable_skus = Arrays.asList(new String[0]);
    /**
     * Arrays.asList returns fixed-size lists, so adding or removing SKUs at runtime throws
     * UnsupportedOperationException; edit the literals instead.
     */
    private static List<String> _nonconsumable_skus = Arrays.asList(
            "ceunlock"
    );

    static {
        // Runs once, when the class is first initialized, before any onCreate. If the library
        // cannot be found, an UnsatisfiedLinkError makes the class fail to load.
        System.loadLibrary("bfgCrypto");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sStartActivity = this;

        Log.d(TAG, "onCreate");
        try {
            // bfgManager must be initialized before activityCreated and before the purchase setup.
            // Everything sits in one try block, so an exception skips all later steps, including
            // observer registration, and is only logged.
            bfgManager.initializeWithActivity(this, savedInstanceState);
            bfgManager.activityCreated(this);

            PurchaseController pc = PurchaseController.getInstance();

            // The SKU lists are handed over in setupService, which has to come before
            // startUsingService.
            pc.setupService(this, _consumable_skus, _nonconsumable_skus);
            pc.startUsingService();

            // Each selector string must match a public method of this class exactly.
            NSNotificationCenter.defaultCenter().addObserver(this,
                    "_handlePurchaseStarted",
                    "NOTIFICATION_PURCHASE_STARTED",
                    null);
            NSNotificationCenter.defaultCenter().addObserver(this,
                    "_handleColdStart",
                    "BFGPROMODASHBOARD_NOTIFICATION_CONTINUE",
                    null);
            NSNotificationCenter.defaultCenter().addObserver(this,
                    "_handleWarmStart",
                    "BFGPROMODASHBOARD_NOTIFICATION_APPLICATION_RESUMED",
                    null);
            NSNotificationCenter.defaultCenter().addObserver(this,
                    "_handleMainMenu",
                    "BFGPROMODASHBOARD_NOTIFICATION_MAINMENU",
                    null);
            NSNotificationCenter.defaultCenter().addObserver(this,
                    "_handleBrandingComplete",
                    "BFGBRANDING_NOTIFICATION_COMPLETED",
                    null);
        }
        catch (Exception e) {
            Log.e("NE", "StartActivity - onCreate:" + (e.getMessage() == null ? "onCreate failed!" : e.getMessage()));
        }
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        try {
            super.onStart();
        }
        catch (Exception e) {
            Log.e("NE", "StartActivity - onStart:" + (e.getMessage() == null ? "onStart failed!" : e.getMessage()));
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        try {
            super.onResume();

            // Paired with stopAds in onPause, so ads are started on every resume.
            bfgManager.startAds(2);
        }
        catch (Exception e) {
            Log.e("NE", "StartActivity - onResume:" + (e.getMessage() == null ? "onResume failed!" : e.getMessage()));
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        try {
            // Ads are stopped before the superclass pause runs.
            bfgManager.stopAds();
            super.onPause();
        }
        catch (Exception e) {
            Log.e("NE", "StartActivity - onPause:" + (e.getMessage() == null ? "onPause failed!" : e.getMessage()));
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        try {
            Log.d(TAG, "On destroy - Remove observers");
            NSNotificationCenter nc = NSNotificationCenter.defaultCenter();
            // A null check guards against a missing notification center; observers are removed
            // first so no handler fires during teardown.
            if (nc != null) {
                nc.removeObserver(this);
            }
            // During a configuration change, the purchase service stays set up;
            // bfgManager.destroy below still runs.
            if (!isChangingConfigurations())
            {
                PurchaseController.getInstance().cleanupService();
            }

            Log.d(TAG, "onDestroy - call bfgManager.destroy");
            // Runs on every destroy, including destroys caused by a configuration change.
            bfgManager.destroy();
            Log.d(TAG, "onDestroy - bfgManager.destroy is called");
        }
        catch (Exception e) {
            Log.e("NE", "StartActivity - onDestroy:" + (e.getMessage() == null ? "onDestroy failed!" : e.getMessage()));
        }

        // This is a separate try block, so super.onDestroy still runs when the teardown above
        // throws.
        try {
            Log.d(TAG, "onDestroy - Destroy Activity");
            super.onDestroy();
        } catch (Exception e) {
            Log.e("NE", "StartActivity - onDestroy:" + (e.getMessage() == null ? "onDestroy failed!" : e.getMessage()));
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        try {
            super.onStop();
        }
        catch (Exception e) {
            Log.e("NE", "StartActivity - onStop:" + (e.getMessage() == null ? "onStop failed!" : e.getMessage()));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // handle when the user pressed the buy button
    public void _handlePurchaseStarted(NSNotification notification) {
        Log.d(TAG, "_handlePurchaseStarted");
        // The payload must be a String SKU; this handler only logs it.
        String sku = (String) notification.getObject();
        Log.d(TAG, "_handlePurchaseStarted sku = " + sku);
    }

    // Handle when the app is launching first time
    public void _handleColdStart(NSNotification notification) {
        Log.i(TAG, "_handleColdStart");
        try {
            // Same action as on branding completion; any failure is logged rather than thrown.
            bfgManager.sharedInstance().showView(NeActivity.class);
        }
        catch (Exception e) {
            Log.e("NE", "StartActivity - _handleColdStart:" + (e.getMessage() == null ? "_handleColdStart failed!" : e.getMessage()));
        }
    }

    // Handle when the app was already opened before and the user has just clicked on the icon to reenter the app
    public void _handleWarmStart(NSNotification notification) {
        // A warm start only logs here; no view is shown.
        Log.i(TAG, "_handleWarmStart");


    }

    public void _handleMainMenu(NSNotification notification) {
        Log.d(TAG, "_handleMainMenu");
        // The main-menu notification is forwarded to Callback.goToMainMenu.
        Callback.goToMainMenu();
    }

    public void _handleBrandingComplete(NSNotification notification) {
        Log.d(TAG, "_handleBrandingComplete");
        try {
            bfgManager.sharedInstance().showView(NeActivity.class);
        }
        catch (Exception e) {
            Log.e("NE", "StartActivity - _handleBrandingComplete:" + (e.getMessage() == null ? "_handleBrandingComplete failed!" : e.getMessage()));
        }
    }

    @Override
    public boolean isChangingConfigurations() {
        boolean bChanging;
        // Same version check as in RateActivity: before API 11, a nonzero changing-configurations
        // mask counts as a change. onDestroy relies on this result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            bChanging = super.isChangingConfigurations();
        }
        else {
            bChanging = getChangingConfigurations() != 0;
        }
        return bChanging;
    }
}
