/*
 * Schedules one-shot wake-up alarms through AlarmManager and shows each as a notification when it
 * fires. InsertAlarm and DelAlarm both build their PendingIntent through pending(), so an alarm is
 * identified only by its id, used as the request code. Receiver then reuses that id as the
 * notification id and the "message" extra as the notification's text.
 */
package com.veltanor.module;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.veltanor.gastro.R;

import java.util.Calendar;

/**
 * Session alarms: each is keyed by its id and, when due, posts its message as a notification on the
 * "gastro" channel through Receiver.
 */
public class Alarm {
    private final Context context;

    public Alarm(Context context) {
        this.context = context;
    }

    /**
     * month counts from 0 as java.util.Calendar does; an hour or minute out of range rolls over.
     */
    public void InsertAlarm(int year, int month, int day, int hour, int minute, int id, String message) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time's seconds and milliseconds, so the alarm fires on the
        // exact minute. The calendar is lenient: month 11 is December, and hour 25 rolls to 01:00
        // of the next day.
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        Intent intent = new Intent(context, Receiver.class).putExtra("id", id).putExtra("message", message);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pending(intent, id));
    }

    public void DelAlarm(int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The extras can be left off here because PendingIntent matching ignores extras. The same
        // Receiver target and the same id find the alarm InsertAlarm set, and cancel removes it.
        alarmManager.cancel(pending(new Intent(context, Receiver.class), id));
    }

    /**
     * With FLAG_UPDATE_CURRENT, a second InsertAlarm with the same id replaces the first alarm's
     * message and time instead of adding another alarm.
     */
    private PendingIntent pending(Intent intent, int id) {
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Notification notification = new NotificationCompat.Builder(context, "gastro")
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(intent.getStringExtra("message"))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .build();
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(intent.getIntExtra("id", 0), notification);
        }
    }
}
