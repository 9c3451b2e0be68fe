/*
 * Runs the app's start-up chain under Robolectric with its log printed to standard output: it
 * builds the launcher activity, then each activity that the previous one started, until none is
 * queued.
 */
package com.telbelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android would, with its log on stdout: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        while (intent != null) {
            // The started intent names its class only as a string, so the class is loaded by
            // reflection, and asSubclass throws ClassCastException if it is not an Activity.
            Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs create, start, postCreate, resume and visible before the window gains
            // focus.
            Robolectric.buildActivity(activity, intent).setup().windowFocusChanged(true);
            intent = shadowOf(application).getNextStartedActivity();
        }
    }
}
