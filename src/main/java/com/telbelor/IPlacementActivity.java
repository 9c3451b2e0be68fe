package com.telbelor;

/**
 * The activity that PlacementController tells when placement content has closed or failed.
 */
public interface IPlacementActivity {
    void onPlacementContentClosed();
}
