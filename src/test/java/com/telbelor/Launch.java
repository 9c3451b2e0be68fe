package com.telbelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches the app from its launcher intent and brings up the game screen that it opens;
 * destroys them, and each activity a test adds to opened, afterwards, so no observer outlives
 * its test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Launch {
    protected Application application;
    protected ActivityController<StartActivity> start;
    protected Intent gameIntent;
    protected ActivityController<NeActivity> game;
    protected final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void launch() {
        application = RuntimeEnvironment.getApplication();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        start = Robolectric.buildActivity(StartActivity.class, launcher).setup().windowFocusChanged(true);
        gameIntent = shadowOf(application).getNextStartedActivity();
        game = Robolectric.buildActivity(NeActivity.class, gameIntent).setup().windowFocusChanged(true);
        opened.add(start);
        opened.add(game);
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = opened.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }
}
