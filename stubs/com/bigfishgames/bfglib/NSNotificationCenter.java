// Stand-in for the bfg SDK's NSNotificationCenter: observers register a public method by name,
// and a post calls that method, by reflection, on each observer registered for the name.
package com.bigfishgames.bfglib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class NSNotificationCenter {
    private static final String TAG = "NSNotificationCenter";
    private static final NSNotificationCenter sDefaultCenter = new NSNotificationCenter();

    private static class Registration {
        final Object observer;
        final String methodName;
        final String name;

        Registration(Object observer, String methodName, String name) {
            this.observer = observer;
            this.methodName = methodName;
            this.name = name;
        }
    }

    private final List<Registration> registrations = new ArrayList<>();

    public static NSNotificationCenter defaultCenter() {
        return sDefaultCenter;
    }

    /** The sender is not used: every post reaches every observer of its name. */
    public synchronized void addObserver(Object observer, String methodName, String name, Object sender) {
        registrations.add(new Registration(observer, methodName, name));
    }

    public synchronized void removeObserver(Object observer) {
        registrations.removeIf(r -> r.observer == observer);
    }

    public void postNotificationName(String name, Object object) {
        NSNotification notification = new NSNotification(name, object);
        List<Registration> current;
        synchronized (this) {
            current = new ArrayList<>(registrations);
        }
        for (Registration r : current) {
            if (!r.name.equals(name)) {
                continue;
            }
            try {
                r.observer.getClass().getMethod(r.methodName, NSNotification.class).invoke(r.observer, notification);
            }
            catch (ReflectiveOperationException e) {
                Log.e(TAG, name + " -> " + r.methodName + " failed", e);
            }
        }
    }
}
