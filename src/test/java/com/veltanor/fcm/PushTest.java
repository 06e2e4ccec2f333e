/*
 * Checks push handling by starting the Firebase services through Robolectric with hand-built
 * intents. One test feeds data messages and inspects the posted notifications and the intents they
 * open. The other feeds a new token and expects it on the server and in both preference stores.
 */
package com.veltanor.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.veltanor.AppTest;
import com.veltanor.gastro.WebActivity;
import com.veltanor.spring2020.Custom_SharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTest {

    @Test
    public void dataMessageBecomesANotificationThatOpensItsPost() {
        // A data message arrives as extras on a MESSAGING_EVENT intent; sid and code must become
        // the post link, and title the notification text.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("sid", "512").putExtra("title", "추계학술대회 등록 안내").putExtra("code", "notice");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("gastro", notification.getChannelId());
        assertEquals("gastro", manager.getNotificationChannel("gastro").getId());
        assertEquals("대한소화기학회", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("추계학술대회 등록 안내", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), opens.getComponent().getClassName());
        // Worked example: code notice and sid 512 give site +
        // bbs/index.php?code=notice&mode=view&number=512.
        assertEquals(server.site() + "bbs/index.php?code=notice&mode=view&number=512", opens.getStringExtra("page"));

        // a second message, while the first is still shown, gets its own notification opening its own post
        message.putExtra("sid", "9090").putExtra("title", "뉴스레터").putExtra("code", "newsletter");
        // The same Intent is reused with its extras overwritten, under a new start id. Two
        // notifications are expected, so each message needs its own notification id and its own
        // content intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 2);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        // Each notification is matched by its text, so the check does not depend on the order
        // getAllNotifications returns.
        for (Notification each : shadowOf(manager).getAllNotifications()) {
            String page = shadowOf(each.contentIntent).getSavedIntent().getStringExtra("page");
            if (each.extras.getString(Notification.EXTRA_TEXT).equals("뉴스레터")) assertEquals(server.site() + "bbs/index.php?code=newsletter&mode=view&number=9090", page);
            else assertEquals(server.site() + "bbs/index.php?code=notice&mode=view&number=512", page);
        }
    }

    @Test
    public void refreshedTokenIsStoredAndPostedToTheSite() {
        // ACTION_NEW_TOKEN with EXTRA_TOKEN is how the messaging service is handed a refreshed
        // token.
        Intent newToken = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, "token-abc");
        Robolectric.buildService(MyFirebaseMessagingService.class, newToken).create().startCommand(0, 1);
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // settle lets any background request and its main-thread reply finish before the server's
        // record is read.
        settle();
        // The server must key the token by DEVICE, the ANDROID_ID that AppTest sets.
        assertEquals("token-abc", server.tokens.get(DEVICE));
        assertEquals("token-abc", profile().getString("registration_id", ""));
        assertEquals("token-abc", new Custom_SharedPreferences(RuntimeEnvironment.getApplication()).getValue("token", ""));
    }
}
