/*
 * Checks StartActivity as Launch brings it up. After branding it opens the game screen, connects
 * billing with the one non-consumable SKU and no consumables, shows ads only while resumed, and
 * logs purchase-started and warm-start notifications. Destroying it must drop its observers and
 * disconnect billing, while a recreate must leave exactly one set of observers and a live billing
 * connection. The stubs make each effect visible as static state or as log lines.
 */
package com.telbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bigfishgames.bfglib.Billing;
import com.bigfishgames.bfglib.NSNotificationCenter;
import com.bigfishgames.bfglib.bfgManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

public class StartActivityTest extends Launch {
    private boolean logged(String message) {
        // Matches the whole message under the StartActivity tag, so a longer line that merely
        // contains it does not count.
        return ShadowLog.getLogsForTag("StartActivity").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void launchOpensGameAfterBranding() {
        assertEquals(NeActivity.class.getName(), gameIntent.getComponent().getClassName());
        // The activity Launch built from the started intent is the last one created, so its
        // onCreate set the static that getInstance returns.
        assertEquals(game.get(), NeActivity.getInstance());
    }

    @Test
    public void launchConnectsBillingWithTheNonConsumableSku() {
        // The stub keeps the lists passed to connect, so these compare what StartActivity handed
        // to PurchaseController.
        assertEquals(Collections.emptyList(), Billing.consumableSkus);
        assertEquals(Collections.singletonList("ceunlock"), Billing.nonConsumableSkus);
    }

    @Test
    public void pauseStopsAdsAndResumeStartsThem() {
        start.pause();
        assertFalse(bfgManager.isAdsShowing());
        start.resume();
        assertTrue(bfgManager.isAdsShowing());
    }

    @Test
    public void purchaseStartedAndWarmStartAreHandled() {
        NSNotificationCenter.defaultCenter().postNotificationName("NOTIFICATION_PURCHASE_STARTED", "ceunlock");
        NSNotificationCenter.defaultCenter().postNotificationName("BFGPROMODASHBOARD_NOTIFICATION_APPLICATION_RESUMED", null);
        assertTrue(logged("_handlePurchaseStarted sku = ceunlock"));
        assertTrue(logged("_handleWarmStart"));
    }

    @Test
    public void destroyRemovesObserversAndDisconnectsBilling() {
        start.pause().stop().destroy();
        NSNotificationCenter.defaultCenter().postNotificationName("BFGPROMODASHBOARD_NOTIFICATION_CONTINUE", null);
        // With its observers gone, the continue notification starts no activity.
        assertNull(shadowOf(application).getNextStartedActivity());
        // Billing.disconnect sets both lists to null.
        assertNull(Billing.nonConsumableSkus);
        assertTrue(logged("onDestroy - bfgManager.destroy is called"));
    }

    @Test
    public void configurationChangeKeepsOneSetOfObserversAndBilling() {
        // recreate destroys the old instance before creating the new one; the log shows that the
        // old onDestroy ran.
        start.recreate();
        assertTrue(logged("onDestroy - bfgManager.destroy is called"));
        // Drops intents started during recreate, so only those caused by the continue notification
        // remain.
        shadowOf(application).clearNextStartedActivities();
        NSNotificationCenter.defaultCenter().postNotificationName("BFGPROMODASHBOARD_NOTIFICATION_CONTINUE", null);
        assertEquals(NeActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        // A second intent here would mean the destroyed instance still answered the notification
        // as well.
        assertNull(shadowOf(application).getNextStartedActivity());
        // Lists are present because the new instance connected after the old one disconnected.
        assertEquals(Collections.singletonList("ceunlock"), Billing.nonConsumableSkus);
    }
}
