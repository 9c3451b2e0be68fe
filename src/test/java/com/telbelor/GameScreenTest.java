/*
 * Drives the game screen, after Launch has brought up the app, by posting notifications to the
 * default center: the main-menu call, the placement content lifecycle, and the stopped flag across
 * stop and start. Each check reads the application's queue of started activity intents, which
 * returns them in the order they were started and null when none is left.
 */
package com.telbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bigfishgames.bfglib.NSNotificationCenter;

import org.junit.Test;

import java.util.Hashtable;

public class GameScreenTest extends Launch {
    private static void post(String name, Object object) {
        NSNotificationCenter.defaultCenter().postNotificationName(name, object);
    }

    /**
     * The object posted with placement notifications; the test also posts null to show that a load
     * without content leaves the open flag unchanged.
     */
    private static Hashtable<String, Object> content() {
        Hashtable<String, Object> infos = new Hashtable<>();
        infos.put("contentName", "offer");
        infos.put("contentTrigger", "level_end");
        return infos;
    }

    private void assertGameBroughtToFront() {
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(NeActivity.class.getName(), intent.getComponent().getClassName());
        // Only the REORDER_TO_FRONT bit is tested, so other flags on the intent do not fail the
        // check.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void mainMenuBringsGameToFrontClosingWhatStandsAbove() {
        post("BFGPROMODASHBOARD_NOTIFICATION_MAINMENU", null);
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(NeActivity.class.getName(), intent.getComponent().getClassName());
        // Here the flags are compared whole: exactly CLEAR_TOP and SINGLE_TOP, as
        // Callback.goToMainMenu adds them.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
    }

    @Test
    public void placementContentOpensAndClosesBackToTheGame() {
        // The flag is static, so it is set here rather than left to whatever an earlier test
        // stored.
        PlacementController.isPlacementContentOpened = false;
        post("BFG_NOTIFICATION_PLACEMENT_CONTENT_LOADED", null);
        assertFalse(PlacementController.isPlacementContentOpened);

        post("BFG_NOTIFICATION_PLACEMENT_CONTENT_LOADED", content());
        assertTrue(PlacementController.isPlacementContentOpened);
        post("BFG_NOTIFICATION_PLACEMENT_CONTENT_ERROR", content());
        // An error leaves the flag set yet still brings the game to the front, like a close.
        assertTrue(PlacementController.isPlacementContentOpened);
        assertGameBroughtToFront();

        post("BFG_NOTIFICATION_PLACEMENT_CONTENT_CLOSED", content());
        assertFalse(PlacementController.isPlacementContentOpened);
        assertGameBroughtToFront();
        // Nothing else was queued, so each notification above started at most the one intent
        // checked.
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void isStoppedFollowsStopAndStart() {
        assertFalse(game.get().isStopped());
        // The controller expects lifecycle order, and setup left the game resumed, so it is paused
        // before it is stopped.
        game.pause().stop();
        assertTrue(game.get().isStopped());
        game.start();
        assertFalse(game.get().isStopped());
    }
}
