package com.telbelor;

import android.content.Intent;

/**
 * Calls from the SDK's notifications into the game.
 */
public class Callback {
    /**
     * Brings the game screen to the front, closing what stands above it; starts it when it is not
     * running.
     */
    public static void goToMainMenu() {
        Intent intent = new Intent(StartActivity.sStartActivity, NeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        StartActivity.sStartActivity.startActivity(intent);
    }
}
