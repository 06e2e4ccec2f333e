/*
 * Tests the helpers in the module package. HttpAsyncTask posts the given parameters, using the
 * "url" one as the target, and hands the reply text to an HttpInterface. Alarm schedules
 * notifications through AlarmManager and cancels them by id, and PDF queues a DownloadManager
 * request. The post helper relies on settle to run the task to its callback before the reply is
 * read.
 */
package com.veltanor.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;

import com.veltanor.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Calendar;

public class ModuleTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String post(HttpParam... params) {
        // A one-element array lets the anonymous callback write a value the method can return; it
        // stays null if the callback never runs.
        final String[] reply = {null};
        new HttpAsyncTask(context, new HttpInterface() {
            @Override
            public void onResult(String result) {
                reply[0] = result;
            }
        }).execute(params);
        settle();
        return reply[0];
    }

    @Test
    public void formIsPostedAndAFailedRequestAnswersEmpty() {
        assertEquals("N", post(new HttpParam("url", server.site() + "app/set_push.php"),
                new HttpParam("alarm", "N"), new HttpParam("deviceid", "기기 1&2=3")));
        assertEquals("N", server.push.get("기기 1&2=3"));
        // A missing page and a stopped server both reply with an empty string rather than null.
        assertEquals("", post(new HttpParam("url", server.site() + "app/missing.php")));
        server.stop();
        assertEquals("", post(new HttpParam("url", server.site() + "app/notice.php")));
    }

    @Test
    public void alarmIsSetAtItsMomentByIdPostsItsMessageAndIsCancelled() throws Exception {
        Alarm alarm = new Alarm(context);
        // Month 3 is Calendar.APRIL, since months count from zero, and minute 65 of hour 8 rolls
        // over to 9:05, the trigger checked below. The ids 12 and 13 are also the notification
        // ids.
        alarm.InsertAlarm(2020, 3, 26, 8, 65, 12, "개회식 10분 후에 시작합니다.");
        alarm.InsertAlarm(2020, 3, 26, 10, 20, 13, "특강 10분 후에 시작합니다.");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        Calendar at = Calendar.getInstance();
        at.clear();
        at.set(2020, Calendar.APRIL, 26, 9, 5);
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(at.getTimeInMillis(), first.getTriggerAtMs());

        // Sending the scheduled PendingIntent and idling the main looper delivers the alarm, which
        // posts notification 12 on the "gastro" channel.
        first.operation.send();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(12);
        assertEquals("개회식 10분 후에 시작합니다.", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("gastro", posted.getChannelId());

        // Cancelling id 12 leaves only the 10:20 alarm scheduled.
        alarm.DelAlarm(12);
        assertEquals(1, alarms.getScheduledAlarms().size());
        at.set(2020, Calendar.APRIL, 26, 10, 20);
        assertEquals(at.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void fileIsDownloadedIntoDownloadsUnderItsOwnName() {
        // Constructing PDF alone queues the request. The destination is the public downloads
        // directory, under the URL's last path segment, with a notification shown on completion.
        new PDF(context, "http://society.example/upload/bbs/guide_2020.pdf");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals("http://society.example/upload/bbs/guide_2020.pdf", request.getUri().toString());
        assertEquals("guide_2020.pdf", request.getDestination().getLastPathSegment());
        assertTrue(request.getDestination().getPath().contains(Environment.DIRECTORY_DOWNLOADS));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
    }
}
