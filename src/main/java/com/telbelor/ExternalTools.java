package com.telbelor;

import android.content.Intent;

/**
 * The game engine's way in to the rating prompt and feedback survey.
 */
public class ExternalTools {
    public static final String EXTRA_MESSAGE = "com.telbelor.MESSAGE";

    /**
     * Starts RateActivity over the game screen with the command "mainMenuGiveFeedback" or any other
     * command, which reports a significant event.
     */
    public static void startRateActivity(String command) {
        NeActivity neActivity = NeActivity.getInstance();
        Intent intent = new Intent(neActivity, RateActivity.class);
        intent.putExtra(EXTRA_MESSAGE, command);
        neActivity.startActivity(intent);
    }
}
