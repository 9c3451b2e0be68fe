package com.telbelor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Restarts the expansion-file download when the downloader's retry alarm fires.
 */
public class NotAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, NotDownloaderService.class));
    }
}
