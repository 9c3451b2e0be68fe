/*
 * Follows the rating prompt and the feedback survey from the engine's call through RateActivity to
 * the dialog's buttons, checking when RateActivity finishes. The cases show that finishing depends
 * on the button (Later and Send finish at the close, Rate only at the second window-focus gain),
 * that nothing finishes while the game screen is stopped, and that a game restart delays a
 * focus-based finish by one pass but not a close-based one.
 */
package com.telbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.bigfishgames.bfglib.NSNotificationCenter;
import com.bigfishgames.bfglib.bfgRating;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class RatingTest extends Launch {
    @Before
    public void ratingOn() {
        // The shared instance keeps rated across tests, and userDidSignificantEvent returns early
        // once it is set, so a Rate answer in one test would hide the prompt in the next.
        bfgRating.sharedInstance().rated = false;
    }

    /** The engine asks for the prompt; RateActivity opens over the game screen, which pauses. */
    private ActivityController<RateActivity> openRating(String command) {
        ExternalTools.startRateActivity(command);
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(command, intent.getStringExtra(ExternalTools.EXTRA_MESSAGE));
        // A controller does not pause the game screen when another activity is built, so the test
        // pauses it as Android would when RateActivity opens above it.
        game.pause();
        ActivityController<RateActivity> rate = Robolectric.buildActivity(RateActivity.class, intent).setup();
        // Added so that Launch's close destroys it after the test.
        opened.add(rate);
        return rate;
    }

    private static void answer(String button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Only Later is a negative button; Rate and Send are each the positive button of their
        // dialog.
        int which = button.equals("Later") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE;
        assertEquals(button, dialog.getButton(which).getText().toString());
        dialog.getButton(which).performClick();
        // The dialog delivers a button's listener through a handler message, so idling the main
        // looper runs the listener and its close notification before the test reads isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void laterFinishesAtTheClose() {
        ActivityController<RateActivity> rate = openRating("significantEvent");
        assertFalse(rate.get().isFinishing());
        answer("Later");
        assertTrue(rate.get().isFinishing());
        assertTrue(bfgRating.sharedInstance().canShowMainMenuRateButton());

        rate.pause().stop().destroy();
        ShadowLog.clear();
        NSNotificationCenter.defaultCenter().postNotificationName("BFGRATING_NOTIFICATION_RATING_ALERT_OPENED", null);
        // With RateActivity destroyed, an open notification logs nothing under its tag, showing
        // that it no longer observes.
        assertTrue(ShadowLog.getLogsForTag("RateActivity").isEmpty());
    }

    @Test
    public void rateFinishesAtTheSecondFocusGain() {
        ActivityController<RateActivity> rate = openRating("significantEvent");
        answer("Rate");
        assertFalse(bfgRating.sharedInstance().canShowMainMenuRateButton());
        assertFalse(rate.get().isFinishing());
        rate.windowFocusChanged(true);
        assertFalse(rate.get().isFinishing());
        // The first focus gain after Rate leaves it open; only this second one finishes it.
        rate.windowFocusChanged(true);
        assertTrue(rate.get().isFinishing());
    }

    @Test
    public void feedbackSurveyFinishesAfterSend() {
        ActivityController<RateActivity> rate = openRating("mainMenuGiveFeedback");
        answer("Send");
        assertTrue(rate.get().isFinishing());
    }

    @Test
    public void doesNotFinishWhileGameIsStopped() {
        ActivityController<RateActivity> rate = openRating("significantEvent");
        // Stopping the game before the close keeps RateActivity open after Later.
        game.stop();
        answer("Later");
        assertFalse(rate.get().isFinishing());
    }

    @Test
    public void gameRestartLocksOneFinishPassUnlessAClose() {
        ActivityController<RateActivity> rate = openRating("significantEvent");
        // The restart calls RateActivity.OnStartActivity, after which the first focus gain passes
        // without finishing.
        game.stop().start();
        rate.windowFocusChanged(true);
        assertFalse(rate.get().isFinishing());
        rate.windowFocusChanged(true);
        assertTrue(rate.get().isFinishing());

        // openRating pauses the game again, so it is resumed first to keep the lifecycle in order.
        game.resume();
        rate = openRating("significantEvent");
        game.stop().start();
        answer("Later");
        assertTrue(rate.get().isFinishing());
    }

    @Test
    public void noCommandOpensNoDialog() {
        ActivityController<RateActivity> rate = openRating(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(rate.get().isFinishing());
    }
}
