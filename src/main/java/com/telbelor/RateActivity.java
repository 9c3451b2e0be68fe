/*
 * A short-lived activity that shows a rating prompt or feedback survey through bfgRating and then
 * finishes itself once that flow is over. Its command comes from an intent extra. In onResume, the
 * command "mainMenuGiveFeedback" opens feedback, and any other command reports a significant
 * event. Alert-opened and alert-closed notifications, window focus changes and the static
 * OnStartActivity hook update a set of volatile flags. finishIfNeeded combines those flags with
 * the parent activity's stopped state to decide whether to finish. The static sRateActivity points
 * at the most recently created instance so the static hook can reach it.
 */
package com.telbelor;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.bigfishgames.bfglib.NSNotification;
import com.bigfishgames.bfglib.NSNotificationCenter;
import com.bigfishgames.bfglib.bfgRating;

public class RateActivity extends FragmentActivity {
    private static final String TAG = "RateActivity";
    /**
     * Assigned in onCreate and not cleared in onDestroy, so it can still refer to a destroyed
     * instance.
     */
    private static RateActivity sRateActivity = null;
    private String sCommand = "";
    /**
     * Set by OnStartActivity while an alert is open. It suppresses finishing unless the close
     * conditions hold, and finishIfNeeded resets it on every call, so it blocks at most one finish
     * attempt.
     */
    private boolean bLockFinish = false;
    private volatile boolean bAlertOpened = false;
    private volatile boolean bAlertClosed = false;
    /**
     * Starts as true and is refreshed only when the rating alert closes.
     */
    private volatile boolean bRatingEnabled = true;
    private volatile boolean bSurvey = false;
    /**
     * Refreshed on each onResume from canShowMainMenuRateButton.
     */
    private volatile boolean bRatingEnabledIfSurvey = true;
    private volatile boolean bHasFocus = false;
    private volatile boolean bAlertClosing = false;

    public static void OnStartActivity()
    {
        Log.d(TAG, "OnStartActivity");
        // Does nothing if no instance exists or its alert is not currently open.
        if (sRateActivity != null && sRateActivity.bAlertOpened) {
            Log.d(TAG, "OnStartActivity sRateActivity.bLockFinish = " + sRateActivity.bLockFinish);
            sRateActivity.bLockFinish = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        sRateActivity = this;

        try {
            Intent intent = getIntent();
            String message = intent.getStringExtra(ExternalTools.EXTRA_MESSAGE);
            Log.d(TAG, "onCreate message = " + message);
            // If the extra is missing, sCommand becomes null. The compareTo in onResume then
            // throws a NullPointerException, which is caught and logged, so no rating call is
            // made.
            sCommand = message;

            NSNotificationCenter.defaultCenter().addObserver(this,
                    "_ratingAlertOpened",
                    "BFGRATING_NOTIFICATION_RATING_ALERT_OPENED",
                    null);
            NSNotificationCenter.defaultCenter().addObserver(this,
                    "_ratingAlertClosed",
                    "BFGRATING_NOTIFICATION_RATING_ALERT_CLOSED",
                    null);
        }
        catch (Exception e) {
            Log.e(TAG, " - onCreate:" + (e.getMessage() == null ? "onCreate failed!" : e.getMessage()));
        }
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        try {
            super.onStart();
        }
        catch (Exception e) {
            Log.e(TAG, " - onStart:" + (e.getMessage() == null ? "onStart failed!" : e.getMessage()));
        }
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        try {
            super.onResume();
            bRatingEnabledIfSurvey = bfgRating.sharedInstance().canShowMainMenuRateButton();
            Log.d(TAG, "onResume sCommand = " + sCommand + "; bRatingEnabledIfSurvey = " + bRatingEnabledIfSurvey);
            // This runs on every resume, so coming back to this activity triggers the rating call
            // again.
            if (sCommand.compareTo("mainMenuGiveFeedback") == 0) {
                bfgRating.sharedInstance().mainMenuGiveFeedback(sRateActivity);
                bSurvey = true;
            }
            else {
                bfgRating.sharedInstance().userDidSignificantEvent(sRateActivity);
            }
        }
        catch (Exception e) {
            Log.e(TAG, " - onResume:" + (e.getMessage() == null ? "onResume failed!" : e.getMessage()));
        }
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        try {
            super.onPause();
        }
        catch (Exception e) {
            Log.e(TAG, " - onPause:" + (e.getMessage() == null ? "onPause failed!" : e.getMessage()));
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        try {
            Log.d(TAG, "On destroy - Destroy Activity");
            NSNotificationCenter.defaultCenter().removeObserver(this);
            super.onDestroy();
        }
        catch (Exception e) {
            Log.e(TAG, " - onDestroy:" + (e.getMessage() == null ? "onDestroy failed!" : e.getMessage()));
        }
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        try {
            super.onStop();
        }
        catch (Exception e) {
            Log.e(TAG, " - onStop:" + (e.getMessage() == null ? "onStop failed!" : e.getMessage()));
        }
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed");
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "onWindowFocusChanged hasFocus = " + hasFocus);
        if (hasFocus) {
            Log.d(TAG, "onWindowFocusChanged bRatingEnabled = " + bRatingEnabled + " bSurvey = " + bSurvey);
            // Example: with bSurvey false and bRatingEnabled false, the first focus gain only sets
            // bSurvey. The next focus gain then reaches finishIfNeeded.
            if (!bSurvey && !bRatingEnabled) {
                bSurvey = true;
            }
            else {
                finishIfNeeded();
            }
        }

        // This is updated after the branch above, so a finishIfNeeded call from this method sees
        // the previous focus value, which is false when focus is being regained.
        bHasFocus = hasFocus;
    }

    // handle when the rating alert is opened
    public void _ratingAlertOpened(NSNotification notification) {
        Log.d(TAG, "_ratingAlertOpened");
        bAlertOpened = true;
    }

    // handle when the rating alert is closed
    public void _ratingAlertClosed(NSNotification notification) {
        // Set before finishIfNeeded so that its "closing with rating enabled" condition can apply
        // during this call.
        bAlertClosing = true;
        bRatingEnabled = bfgRating.sharedInstance().canShowMainMenuRateButton();
        Log.d(TAG, "_ratingAlertClosed bRatingEnabled = " + bRatingEnabled);

        if (bRatingEnabled) {
            finishIfNeeded();
        }
        // Set only after finishIfNeeded returns. During that call, finishing therefore depends on
        // bAlertOpened still being true.
        bAlertClosed = true;
    }

    @Override
    public boolean isChangingConfigurations() {
        boolean bChanging;
        // super.isChangingConfigurations exists only from API 11. Earlier versions fall back to
        // the changing-configurations mask, where any nonzero bit counts as changing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            bChanging = super.isChangingConfigurations();
        }
        else {
            bChanging = getChangingConfigurations() != 0;
        }
        return bChanging;
    }

    private void finishIfNeeded() {
        Log.d(TAG, "finishIfNeeded bAlertOpened = " + bAlertOpened + "; bAlertClosed = " + bAlertClosed);
        NeActivity neActivity = (NeActivity) sRateActivity.getParent();
        if (neActivity == null) {
            Log.d(TAG, "finishIfNeeded getParent is null");
            // Used when this activity has no parent, which is the usual case for a standalone
            // activity.
            neActivity = NeActivity.getInstance();
        }

        boolean bStopped = neActivity.isStopped();
        Log.d(TAG, "finishIfNeeded bStopped = " + bStopped + "; bLockFinish = " + bLockFinish);
        Log.d(TAG, "finishIfNeeded bRatingEnabled = " + bRatingEnabled + "; bRatingEnabledIfSurvey = " +
                bRatingEnabledIfSurvey  + "; bHasFocus = " + bHasFocus);
        boolean bCloseIfNeeded = false;
        // && binds tighter than ||, so this closes when the parent is stopped, this window lacks
        // focus and the survey is disallowed, or when both rating and survey are disallowed.
        if (bStopped && !bHasFocus && !bRatingEnabledIfSurvey || !bRatingEnabled && !bRatingEnabledIfSurvey) {
            bCloseIfNeeded = true;
        }
        // Example: after a close with rating enabled, bAlertClosing and bRatingEnabled are both
        // true, so bCloseIfNeeded becomes true whatever the other flags are.
        if (!bCloseIfNeeded && bAlertClosed && !bRatingEnabled && bRatingEnabledIfSurvey ||
                bAlertClosing && bRatingEnabled) {
            bCloseIfNeeded = true;
        }

        // Finishing needs the parent not stopped and an alert seen, plus either a close condition
        // or no lock. Example: lock off, parent running, bAlertOpened true leads to finish.
        if ((bCloseIfNeeded || !bLockFinish) && !bStopped && (bAlertOpened || bAlertClosed)) {
            // Both flags are cleared before posting, so a repeated call finds neither set and does
            // not post a second finish.
            bAlertOpened = false;
            bAlertClosed = false;
            // finish is posted through runOnUiThread, so it runs on the UI thread whichever thread
            // invokes this method.
            sRateActivity.runOnUiThread(new Runnable() {
                public void run() {
                    finish();
                }
            });
        }
        bLockFinish = false;
    }
}
