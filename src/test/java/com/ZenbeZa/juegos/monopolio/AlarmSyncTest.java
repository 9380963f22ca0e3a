/*
 * Drives MainActivity.AlarmSync under Robolectric, where setting up the activity schedules an
 * hourly RTC alarm. Each broadcast reads the rest start time from shared preferences. With none
 * stored it records one and posts nothing. Once more than twelve hours have passed it posts
 * notification 1 and resets the start to now. The tests place the clock inside or outside that
 * window by writing the start time, then read posted notifications through the shadow manager.
 */
package com.ZenbeZa.juegos.monopolio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmSyncTest {

    /**
     * One hour in milliseconds, 3,600,000.
     */
    private static final long HOUR = 60 * 60 * 1000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("com.zebapp", Context.MODE_PRIVATE);
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    private void startRestAgo(long ms) {
        // Stores a start time ms before now. commit writes synchronously, so the next receiver
        // call already sees it.
        prefs.edit().putLong("com.zebapp.descanso", System.currentTimeMillis() - ms).commit();
    }

    private void broadcast() {
        // Calls the receiver directly with an empty intent, bypassing the alarm and PendingIntent
        // path used by the first test.
        new MainActivity.AlarmSync().onReceive(app, new Intent());
    }

    @Test
    public void theHourlyAlarmPostsTheReminderOutsideTheRestWindow() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);

        // With no start stored yet, this first firing only records one.
        alarm.operation.send();
        // send queues the broadcast on the main looper, and idling runs the receiver before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getLong("com.zebapp.descanso", 0) > 0);
        assertEquals(0, notifications.size());

        // Thirteen hours is past the window, so this firing posts notification id 1.
        startRestAgo(13 * HOUR);
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = notifications.getNotification(1);
        assertNotNull(notification);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opens.getFlags());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertArrayEquals(new long[] {1000, 500, 100}, notification.vibrate);
        assertEquals(Color.GREEN, notification.ledARGB);
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
        // Posting also resets the rest start to about now.
        assertTrue(System.currentTimeMillis() - prefs.getLong("com.zebapp.descanso", 0) < HOUR);
    }

    @Test
    public void restWindowRules() {
        // The first call records a start, and the second falls inside that fresh window, so
        // neither posts.
        broadcast();
        broadcast();
        // One minute short of twelve hours still posts nothing, while one minute past it posts.
        startRestAgo(12 * HOUR - 60_000);
        broadcast();
        assertEquals(0, notifications.size());

        startRestAgo(12 * HOUR + 60_000);
        broadcast();
        assertEquals(1, notifications.size());
        manager.cancelAll();
        // The start was just reset by posting, so an immediate second broadcast posts nothing.
        broadcast();
        assertNull(notifications.getNotification(1));

        // With the debuggable flag set, the receiver posts even inside the window.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        broadcast();
        assertNotNull(notifications.getNotification(1));
    }
}
