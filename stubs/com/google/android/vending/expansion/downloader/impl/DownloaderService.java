// Stand-in for the expansion-file downloader library's DownloaderService, written from
// NotDownloaderService's overrides. When started it sets its retry alarm toward the receiver
// that getAlarmReceiverClassName() names and asks the licence check; the check always refuses,
// so nothing is downloaded and the service stops itself.
package com.google.android.vending.expansion.downloader.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class DownloaderService extends Service {
    private static final String TAG = "DownloaderService";
    private static final long RETRY_DELAY_MS = 60 * 1000;

    public abstract String getPublicKey();

    public abstract byte[] getSALT();

    public abstract String getAlarmReceiverClassName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent alarm = new Intent().setClassName(this, getAlarmReceiverClassName());
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + RETRY_DELAY_MS,
                PendingIntent.getBroadcast(this, 0, alarm, PendingIntent.FLAG_IMMUTABLE));

        if (!LicenseCheck.allow(getPublicKey(), getSALT())) {
            Log.w(TAG, "licence refused; nothing is downloaded");
            stopSelf();
        }
        return START_NOT_STICKY;
    }
}
