/*
 * Checks both halves of the expansion-file retry loop under Robolectric. The alarm's broadcast
 * must start NotDownloaderService, and a started downloader whose licence is refused must stop
 * itself, log why, and leave an alarm whose intent targets NotAlarmReceiver.
 */
package com.telbelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void alarmBroadcastStartsTheDownloaderService() {
        application.sendBroadcast(new Intent(application, NotAlarmReceiver.class));
        // The broadcast is delivered on the main looper, so idling it runs onReceive before the
        // started service is read; without it no service would be queued yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(NotDownloaderService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void downloaderIsRefusedStopsItselfAndSetsItsRetryAlarm() {
        // create runs onCreate, then startCommand passes flags 0 and start id 1 to onStartCommand.
        NotDownloaderService service = Robolectric.buildService(NotDownloaderService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(ShadowLog.getLogsForTag("DownloaderService").stream().anyMatch(log -> log.msg.contains("licence refused")));

        AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // The alarm's PendingIntent keeps the broadcast intent, whose component is the class that
        // getAlarmReceiverClassName returned.
        Intent receiver = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(NotAlarmReceiver.class.getName(), receiver.getComponent().getClassName());
    }
}
