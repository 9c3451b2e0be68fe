// Stand-in for the store's billing service behind PurchaseController: it keeps the SKUs while
// connected. Nothing is bought through it.
package com.bigfishgames.bfglib;

import java.util.List;

public class Billing {
    /** The SKUs of the connection; null while disconnected. */
    public static List<String> consumableSkus;
    public static List<String> nonConsumableSkus;

    public static void connect(List<String> consumables, List<String> nonConsumables) {
        consumableSkus = consumables;
        nonConsumableSkus = nonConsumables;
    }

    public static void disconnect() {
        consumableSkus = null;
        nonConsumableSkus = null;
    }
}
