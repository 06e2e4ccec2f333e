/*
 * Application class holding app-wide values: the base URL that screens and services put in front
 * of their server paths, and the static event_chk flag that the event popups set to false when
 * closed. onCreate registers the notification channel, and dpToPx converts density-independent
 * pixels to pixels.
 */
package com.veltanor.gastro;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Global extends Application {
    public static String URL="https://m.society-app.example/";
    static boolean event_chk=true;

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel that the push and session alarm notifications are posted on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("gastro", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }


    public static int dpToPx(int dp , DisplayMetrics displayMetrics) {
        // The cast truncates the result: 1 dp at density 1.5 gives 1.5, which becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

}
