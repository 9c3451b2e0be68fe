/*
 * Tracks in-game placement content by listening on the shared NSNotificationCenter for reward,
 * loaded, closed and error notifications. The constructor registers this controller for all four
 * notifications. Each handler unpacks the notification's Hashtable payload and logs the content
 * name and trigger. Loaded and closed handlers toggle the static isPlacementContentOpened flag.
 * Closed and error handlers both call back into the owning IPlacementActivity.
 */
package com.telbelor;

import android.util.Log;

import com.bigfishgames.bfglib.NSNotification;
import com.bigfishgames.bfglib.NSNotificationCenter;

import java.util.Hashtable;

public class PlacementController {
    private static final String TAG = "PlacementController";

    private String sName = "";
    private IPlacementActivity placementActivity = null;

    /**
     * This is shared by every controller instance because it is static. It becomes true on a
     * loaded notification and false on a closed one. An error notification leaves it unchanged.
     */
    public static volatile boolean isPlacementContentOpened = false;

    public PlacementController(IPlacementActivity activity, String name) {
        Log.d(TAG, "PlacementController name = " + name);
        placementActivity = activity;
        sName = name;

        // Each selector string names one of the public handler methods below, so renaming a
        // handler also requires changing its string here.
        NSNotificationCenter.defaultCenter().addObserver(this,
                "notification_unlock_reward",
                "BFG_NOTIFICATION_PLACEMENT_CONTENT_UNLOCK_REWARD",
                null);
        NSNotificationCenter.defaultCenter().addObserver(this,
                "notification_placement_content_loaded",
                "BFG_NOTIFICATION_PLACEMENT_CONTENT_LOADED",
                null);
        NSNotificationCenter.defaultCenter().addObserver(this,
                "notification_placement_content_closed",
                "BFG_NOTIFICATION_PLACEMENT_CONTENT_CLOSED",
                null);
        NSNotificationCenter.defaultCenter().addObserver(this,
                "notification_placement_content_error",
                "BFG_NOTIFICATION_PLACEMENT_CONTENT_ERROR",
                null);
    }

    public void notification_unlock_reward(NSNotification notification) {
        Log.i(TAG, "notification_unlock_reward");
    }

    public void notification_placement_content_loaded(NSNotification notification) {
        Log.i(TAG, "notification_placement_content_loaded");
        // The payload must be a Hashtable. Any other object type throws ClassCastException, and a
        // null payload throws NullPointerException on the get call.
        Hashtable<String, Object> infos = (Hashtable<String, Object>) notification.getObject();
        String name = (String) infos.get("contentName");
        // The trigger is optional; when it is absent, the log shows an empty string instead of
        // "null".
        Object triggerKey = infos.get("contentTrigger");
        Log.d(TAG, "notification_placement_content_loaded name = " + name + "; triggerKeyName = " +
                (triggerKey != null ? triggerKey.toString() : ""));
        isPlacementContentOpened = true;
    }

    public void notification_placement_content_closed(NSNotification notification) {
        Log.i(TAG, "notification_placement_content_closed");
        Hashtable<String, Object> infos = (Hashtable<String, Object>) notification.getObject();
        String name = (String) infos.get("contentName");
        Object triggerKey = infos.get("contentTrigger");
        Log.d(TAG, "notification_placement_content_closed name = " + name + "; triggerKeyName = " +
                (triggerKey != null ? triggerKey.toString() : ""));
        // The flag is cleared before the callback, so the activity already sees the content as
        // closed when it reacts.
        isPlacementContentOpened = false;
        placementActivity.onPlacementContentClosed();
    }

    public void notification_placement_content_error(NSNotification notification) {
        Log.i(TAG, "notification_placement_content_error");
        Hashtable<String, Object> infos = (Hashtable<String, Object>) notification.getObject();
        String name = (String) infos.get("contentName");
        Object triggerKey = infos.get("contentTrigger");
        Log.d(TAG, "notification_placement_content_error name = " + name + "; triggerKeyName = " +
                (triggerKey != null ? triggerKey.toString() : ""));
        // An error is reported to the activity the same way as a close, but the opened flag is
        // left as it was.
        placementActivity.onPlacementContentClosed();
    }
}
