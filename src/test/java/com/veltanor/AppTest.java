package com.veltanor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.veltanor.gastro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import standin.StandInServer;

/**
 * Runs each test against a fresh stand-in server, with the app pointed at it by its settings and the
 * device given an ANDROID_ID.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String DEVICE = "device-0001";
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = pointAppAt(new StandInServer());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static StandInServer pointAppAt(StandInServer server) {
        com.veltanor.gastro.Global.URL = server.site();
        com.veltanor.spring2020.Global.MAIN_URL = server.conference();
        com.veltanor.training2020s.Global.MAIN_URL = server.conference();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        return server;
    }

    /**
     * Lets the app's requests (on the AsyncTask pool) finish and their answers reach the main thread:
     * runs the main looper until it and the pool have stayed idle for a while.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 8 && System.currentTimeMillis() < end; ) {
            main.idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !main.isIdle();
            quiet = busy ? 0 : quiet + 1;
        }
        main.idle();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void assertOpens(Intent intent, Class<?> screen, String page, String title, String category) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(page, intent.getStringExtra("page"));
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(category, intent.getStringExtra("category"));
    }

    /** a conference content view's intent: its page and whether the content server serves it */
    protected static void assertConferencePage(Intent intent, Class<?> screen, String paramUrl, boolean content) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(paramUrl, intent.getStringExtra("paramUrl"));
        assertEquals(content, intent.getBooleanExtra("content", false));
    }

    /** a conference menu's bell: it shows the stored "N" as off, and a tap saves "Y" under key and shows it */
    protected void assertBellShowsTheStoredStateAndSavesATap(Activity menu, String key) {
        ImageView bell = menu.findViewById(R.id.sympo_push_bell_img);
        assertEquals(R.drawable.push_off, resourceOf(bell.getDrawable()));
        menu.findViewById(R.id.sympo_menu_bell).performClick();
        settle();
        assertEquals("Y", server.conferencePush.get(key));
        assertEquals(R.drawable.push_on, resourceOf(bell.getDrawable()));
    }

    /** the next activity started from outside an activity, such as from the application context */
    protected static Intent nextStartedByApp() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static SharedPreferences profile() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("m2comm", 0);
    }

    protected static void logIn() {
        profile().edit().putString("userid", "member1").putString("sid", "1001").commit();
    }

    /** the address of the last file handed to the DownloadManager */
    protected static Uri lastDownload() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        return shadowOf(downloads.getRequest(downloads.getRequestCount() - 1)).getUri();
    }

    /** the resource a view's image or background was made from */
    protected static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
