/*
 * The game screen: it shows a placeholder text view, records itself as the static instance that
 * getInstance returns, and keeps a stopped flag that onStart and onStop toggle. It builds a
 * PlacementController with itself as the IPlacementActivity, and on destroy drops that controller
 * from the default notification center. When placement content closes, it starts itself with
 * REORDER_TO_FRONT so that the existing game screen comes back to the top.
 */
package com.telbelor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.bigfishgames.bfglib.NSNotificationCenter;

/**
 * The game screen. The game engine that draws here is not part of this project: a plain
 * placeholder view stands in its place.
 */
public class NeActivity extends Activity implements IPlacementActivity {
    private static final String TAG = "NeActivity";
    /**
     * Null until the first onCreate; after that it holds the most recently created instance, since
     * nothing in this class resets it.
     */
    private static NeActivity sNeActivity = null;
    /**
     * Volatile, so a read from another thread sees the latest value written by onStart or onStop.
     */
    private volatile boolean bStopped = false;
    private PlacementController placementController;

    public static NeActivity getInstance() {
        return sNeActivity;
    }

    public boolean isStopped() {
        return bStopped;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        sNeActivity = this;

        TextView placeholder = new TextView(this);
        placeholder.setText("Game");
        placeholder.setTextSize(32);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0, 90, 60));
        placeholder.setGravity(Gravity.CENTER);
        setContentView(placeholder);

        placementController = new PlacementController(this, "game");
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        bStopped = false;
        // Called on every start, including a restart after onStop; RatingTest shows that such a
        // restart changes when the rating screen finishes.
        RateActivity.OnStartActivity();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        bStopped = true;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Drops each registration whose observer is the controller, so later posts no longer reach
        // it once this screen is gone.
        NSNotificationCenter.defaultCenter().removeObserver(placementController);
        super.onDestroy();
    }

    @Override
    public void onPlacementContentClosed() {
        Log.d(TAG, "onPlacementContentClosed");
        Intent intent = new Intent(this, NeActivity.class);
        // REORDER_TO_FRONT moves an existing NeActivity in the task to the top rather than
        // creating another, and leaves what stood above it in place, unlike the CLEAR_TOP that
        // Callback uses.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
}
