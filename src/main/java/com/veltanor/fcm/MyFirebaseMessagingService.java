/*
 * Receives Firebase push messages and turns each one into a notification that opens a
 * bulletin-board page in WebActivity. onNewToken keeps every new registration token in two
 * preference files so that other code can read it. onMessageReceived reads the sid, title and code
 * entries of the data payload and builds the page URL from Global.URL. It then posts the
 * notification on the "gastro" channel that Global creates: with the platform builder from Android
 * O onward, and with the compat builder before that.
 */
package com.veltanor.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.veltanor.gastro.Global;
import com.veltanor.gastro.R;
import com.veltanor.gastro.WebActivity;
import com.veltanor.spring2020.Custom_SharedPreferences;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String p0) {
        Log.d("Token", p0);
        // The hidden page shows "registration_id"; the conference apps post "token".
        getSharedPreferences("m2comm", MODE_PRIVATE).edit().putString("registration_id", p0).commit();
        // Custom_SharedPreferences writes to its own preference file, so this second copy sits
        // apart from the "m2comm" one and can be read back through that class's getValue.
        new Custom_SharedPreferences(this).put("token", p0);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();

        Log.d("Firebase Log", "Data: "+ message.getData().toString());

        // A key that is missing from the payload gives null, which string concatenation writes
        // into the URL as the text "null".
        String sid = data.get("sid");
        String title = data.get("title");
        String code = data.get("code");

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Intent i = new Intent(this, WebActivity.class);
            // For example, code "notice" and sid "12" give Global.URL +
            // "bbs/index.php?code=notice&mode=view&number=12".
            i.putExtra("page",Global.URL+"bbs/index.php?code="+code+"&mode=view&number="+sid);

            // The random id lies in 0 to 99999998. Used as the request code, it gives each message
            // its own PendingIntent, whose extras FLAG_UPDATE_CURRENT keeps up to date; used as the
            // notification id, its own notification instead of replacing the previous one.
            int id = (int)(Math.random()*99999999);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id, i,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            // Notification.Builder with a channel id exists only from API 26. Older devices use
            // NotificationCompat, and there the title also goes into a BigTextStyle so that long
            // text can be expanded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification notification = null;
                Notification.Builder notification1 = null;

                notification1 = new Notification.Builder(this,"gastro")
                        .setContentTitle("대한소화기학회")
                        .setContentText(title)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(true);

                notification1.setContentIntent(pendingIntent);

                notification = notification1.build();
                manager.notify(id, notification);
            } else {
                NotificationCompat.Builder notification1 = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("대한소화기학회")
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(title))
                        .setContentText(title);
                notification1.setContentIntent(pendingIntent);
                manager.notify(id,notification1.build());
            }

    }

}
