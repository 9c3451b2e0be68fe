package com.telbelor;

import android.app.Activity;

import com.bigfishgames.bfglib.Billing;

import java.util.List;

/**
 * The one purchase controller: set up with the shop's SKUs, it connects the billing service while
 * the app uses it.
 */
public class PurchaseController {
    private static final PurchaseController sInstance = new PurchaseController();

    private List<String> consumableSkus;
    private List<String> nonconsumableSkus;

    public static PurchaseController getInstance() {
        return sInstance;
    }

    public void setupService(Activity activity, List<String> consumableSkus, List<String> nonconsumableSkus) {
        this.consumableSkus = consumableSkus;
        this.nonconsumableSkus = nonconsumableSkus;
    }

    public void startUsingService() {
        Billing.connect(consumableSkus, nonconsumableSkus);
    }

    public void cleanupService() {
        Billing.disconnect();
    }
}
