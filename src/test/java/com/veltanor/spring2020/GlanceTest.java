/*
 * Tests the spring conference glance screen, WebActivity, with its settings read from the server's
 * glance entry, which two tests change before building. glance(tab) builds the screen, and each
 * test then checks the header, the day tabs or day circles, the bottom buttons and the loaded
 * address. route passes an address to the WebView client as a page link would, which covers
 * popups, file links, alarms and the back link.
 */
package com.veltanor.spring2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltanor.AppTest;
import com.veltanor.gastro.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

public class GlanceTest extends AppTest {
    /**
     * Prefix the day tabs put in the next screen's page extra, with the tab number appended; the
     * address the WebView loads is checked against Global.MAIN_URL instead.
     */
    private static final String GLANCE = "http://vote.example/voting/php/session/glance.php?code=kddw2020s&tab=";

    /**
     * Runs the activity through setup with the given tab extra and settles before returning, so
     * the checks see the loaded screen.
     */
    private static WebActivity glance(int tab) {
        WebActivity glance = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("tab", tab)).setup().get();
        settle();
        return glance;
    }

    /**
     * A true result means the screen took the link over, for example by starting a screen or a
     * download; false leaves the WebView to load the link itself.
     */
    private static boolean route(WebActivity glance, String url) {
        return shadowOf((WebView) glance.webview).getWebViewClient().shouldOverrideUrlLoading(glance.webview, url);
    }

    @Test
    public void settingsStyleTheScreenWithDayTabsAndMarkTheChosenOne() throws Exception {
        // With default settings the tab extra 0 still loads tab=1, which is the first day tab and
        // is drawn bold as the chosen one.
        WebActivity glance = glance(0);
        assertEquals(View.VISIBLE, glance.top_menu.getVisibility());
        assertEquals("4월", glance.month.getText().toString());
        assertEquals(Color.parseColor("#ffffff"), glance.top_menu_txt.getCurrentTextColor());
        assertEquals(View.VISIBLE, glance.day_type1.getVisibility());
        assertEquals(2, glance.day_type1.getChildCount());
        TextView first = (TextView) glance.day_type1.getChildAt(0), second = (TextView) glance.day_type1.getChildAt(1);
        assertEquals("4월 24일", first.getText().toString());
        assertEquals(Typeface.BOLD, first.getTypeface().getStyle());
        assertEquals(Color.parseColor("#454545"), second.getCurrentTextColor());
        assertEquals(Global.MAIN_URL + "/php/session/glance.php?code=kddw2020s&tab=1", shadowOf((WebView) glance.webview).getLastLoadedUrl());
        assertEquals(3, glance.bottom_layout.getChildCount());

        // Tapping another day starts a new WebActivity with tab 2 and finishes this one instead of
        // reloading in place.
        second.performClick();
        Intent next = nextStarted(glance);
        assertEquals(2, next.getIntExtra("tab", 0));
        assertEquals(GLANCE + "2", next.getStringExtra("page"));
        assertTrue(glance.isFinishing());
        assertEquals(Global.MAIN_URL + "/php/session/glance.php?code=kddw2020s&tab=2", shadowOf((WebView) glance(2).webview).getLastLoadedUrl());

        // The first bottom button opens the session list with tab=-1, and a screen built from that
        // intent loads the page extra as given.
        glance.bottom_layout.getChildAt(0).performClick();
        Intent list = nextStarted(glance);
        assertEquals("http://vote.example/voting/php/session/list.php?code=kddw2020s&tab=-1", list.getStringExtra("page"));
        WebActivity listScreen = Robolectric.buildActivity(WebActivity.class, list).setup().get();
        settle();
        assertEquals("http://vote.example/voting/php/session/list.php?code=kddw2020s&tab=-1", shadowOf((WebView) listScreen.webview).getLastLoadedUrl());
    }

    @Test
    public void dayCirclesAndFourBottomButtons() throws Exception {
        // day_type 2 swaps the tab row for day circles, and bottom_menu "2" gives four bottom
        // buttons instead of three; setting the first day's tab to -1 leaves its circle without a
        // click listener.
        server.glance.get("kddw2020s").put("day_type", 2).put("bottom_menu", "2");
        server.glance.get("kddw2020s").getJSONArray("day").getJSONObject(0).put("tab", -1);
        WebActivity glance = glance(2);
        assertEquals(View.VISIBLE, glance.day_type2.getVisibility());
        assertEquals(View.GONE, glance.day_type1.getVisibility());
        assertEquals(2, glance.days.getChildCount());
        assertEquals(4, glance.bottom_layout.getChildCount());
        assertFalse(glance.days.getChildAt(0).hasOnClickListeners());
        glance.days.getChildAt(1).performClick();
        assertEquals(GLANCE + "2", nextStarted(glance).getStringExtra("page"));
    }

    @Test
    public void linksOpenSessionPopupsSetAlarmsAndFiles() {
        WebActivity glance = glance(0);
        assertTrue(route(glance, "http://vote.example/voting/php/session/glance_sub.php?idx=7"));
        Intent popup = nextStarted(glance);
        assertEquals(PopWebviewActivity.class.getName(), popup.getComponent().getClassName());
        PopWebviewActivity pop = Robolectric.buildActivity(PopWebviewActivity.class, popup).setup().get();
        assertEquals("http://vote.example/voting/php/session/glance_sub.php?idx=7", shadowOf((WebView) pop.findViewById(R.id.webview)).getLastLoadedUrl());
        pop.findViewById(R.id.close).performClick();
        assertTrue(pop.isFinishing());

        // A link back to a glance page returns false and loads inside the WebView.
        assertFalse(route(glance, GLANCE + "1"));
        // Word files open through an online document viewer inside this WebView, while a PDF goes
        // to a download.
        route(glance, "http://vote.example/voting/data/b.docx");
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://vote.example/voting/data/b.docx", shadowOf((WebView) glance.webview).getLastLoadedUrl());
        route(glance, "http://vote.example/voting/data/a.pdf");
        assertEquals("http://vote.example/voting/data/a.pdf", lastDownload().toString());
        // add_alarm shows a toast and schedules an alarm ten minutes before the 09:05 start given
        // in c, so it fires at 08:55. remove_alarm with the same a value clears it.
        route(glance, "http://vote.example/voting/php/add_alarm.php?a=12&b=3&c=09:05-09:50&d=Opening%20Talk");
        assertEquals("Add Alarm", latestToast());
        AlarmManager alarms = (AlarmManager) glance.getSystemService(Context.ALARM_SERVICE);
        Calendar at = Calendar.getInstance();
        at.clear();
        at.set(2020, Calendar.SEPTEMBER, 26, 8, 55);
        assertEquals(at.getTimeInMillis(), shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
        route(glance, "http://vote.example/voting/php/remove_alarm.php?a=12");
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        route(glance, "http://vote.example/voting/back.php");
        assertTrue(glance.isFinishing());
    }

    @Test
    public void subMenuTabsMarkTheChosenOne() {
        WebActivity glance = glance(0);
        // The chosen sub-menu sets the header title and turns white, and choosing another turns it
        // back to #454545.
        glance.sub_menu3.performClick();
        assertEquals("Overview", glance.top_menu_txt.getText().toString());
        assertEquals(Color.parseColor("#ffffff"), glance.sub_menu3.getCurrentTextColor());
        glance.sub_menu1.performClick();
        assertEquals("Invited Speakers", glance.top_menu_txt.getText().toString());
        assertEquals(Color.parseColor("#454545"), glance.sub_menu3.getCurrentTextColor());
    }
}
