// Stand-in for the bfg SDK's bfgRating: plain dialogs for the rating prompt and the feedback
// survey, posting BFGRATING_NOTIFICATION_RATING_ALERT_OPENED when shown and _CLOSED when a button
// closes them.
package com.bigfishgames.bfglib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class bfgRating {
    private static final bfgRating sInstance = new bfgRating();

    /** Set once the player rates; rating prompts stop from then on. */
    public boolean rated = false;

    public static bfgRating sharedInstance() {
        return sInstance;
    }

    public boolean canShowMainMenuRateButton() {
        return !rated;
    }

    public void userDidSignificantEvent(Activity activity) {
        if (rated) {
            return;
        }
        show(new AlertDialog.Builder(activity)
                .setMessage("Enjoying the game? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        rated = true;
                        closed();
                    }
                })
                .setNegativeButton("Later", closeListener()));
    }

    public void mainMenuGiveFeedback(Activity activity) {
        show(new AlertDialog.Builder(activity)
                .setMessage("Tell us what you think of the game.")
                .setPositiveButton("Send", closeListener()));
    }

    private void show(AlertDialog.Builder builder) {
        builder.setCancelable(false).show();
        NSNotificationCenter.defaultCenter().postNotificationName("BFGRATING_NOTIFICATION_RATING_ALERT_OPENED", null);
    }

    private DialogInterface.OnClickListener closeListener() {
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                closed();
            }
        };
    }

    private void closed() {
        NSNotificationCenter.defaultCenter().postNotificationName("BFGRATING_NOTIFICATION_RATING_ALERT_CLOSED", null);
    }
}
