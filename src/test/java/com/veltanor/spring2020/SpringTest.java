/*
 * Tests the spring conference screens, Spring2020Main, Spring2020Menu and Spring2020Webview, under
 * the code kddw2020s. Expected pages come from Global's mainUrls, menuUrls and bottomUrls. The
 * main screen's taps, the menu rows and the bottom bar are each matched to one of those entries.
 * For the content screen, the tests cover how it builds its address from paramUrl and the content
 * flag, and how its WebView client sends links to other screens, downloads, a document viewer,
 * alarms or the in-place load. The tests also check the JavaScript alert dialog and the top bar's
 * home and close actions.
 */
package com.veltanor.spring2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltanor.AppTest;
import com.veltanor.gastro.R;
import com.veltanor.module.AnimatedExpandableListView;
import com.veltanor.voting.Question;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

public class SpringTest extends AppTest {
    /**
     * Holds the page arrays that the expected screens are checked against. A page moved in Global
     * changes what each tap must open.
     */
    private final Global global = new Global();

    /**
     * A new wrapper over the application's preferences on each call. Tests write token and
     * deviceid through it before building a screen so the screen reads them at start.
     */
    private static Custom_SharedPreferences stored() {
        return new Custom_SharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * clear() zeroes the seconds and milliseconds, so the value matches an alarm trigger exactly.
     * The month is zero-based, so at(3, 26, 8, 55) is 08:55 on 26 April 2020.
     */
    private static long at(int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2020, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }


    @Test
    public void mainTilesOpenTheirPagesAndTheTokenIsRegistered() {
        // The token is stored before setup, and setup alone registers it under "kddw2020s/" plus
        // the device id. Storing a second token and cycling pause and resume re-registers it, so
        // registration also runs on resume.
        stored().put("token", "token-s1");
        ActivityController<Spring2020Main> controller = Robolectric.buildActivity(Spring2020Main.class).setup();
        Spring2020Main main = controller.get();
        settle();
        assertEquals("token-s1", server.conferenceTokens.get("kddw2020s/" + DEVICE));
        stored().put("token", "token-s2");
        controller.pause().resume();
        settle();
        assertEquals("token-s2", server.conferenceTokens.get("kddw2020s/" + DEVICE));

        // Tile i opens mainUrls[i]. The content flag is true only for the first, second and fifth
        // tiles, so those load from the content address and the others from the main address.
        int[] tiles = {R.id.include_main_bt1, R.id.include_main_bt2, R.id.include_main_bt3, R.id.include_main_bt4, R.id.include_main_bt5, R.id.include_main_bt6};
        boolean[] content = {true, true, false, false, true, false};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertConferencePage(nextStarted(main), Spring2020Webview.class, global.mainUrls[i], content[i]);
        }
        assertEquals("온라인 학술대회", ((TextView) main.findViewById(R.id.include_main_bt2).findViewById(R.id.include_main_txt)).getText().toString());
        // The voting button on the main screen opens the Question form rather than a web page.
        main.findViewById(R.id.votingBt).performClick();
        assertEquals(Question.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void menuEntriesOpenTheirPagesAndTheBellSavesTheOpposite() {
        // The device id is stored and the server push setting is "N" before the menu is built, so
        // the bell starts from the stored state.
        stored().put("deviceid", DEVICE);
        server.conferencePush.put("kddw2020s/" + DEVICE, "N");
        Spring2020Menu menu = Robolectric.buildActivity(Spring2020Menu.class).setup().get();
        settle();
        assertBellShowsTheStoredStateAndSavesATap(menu, "kddw2020s/" + DEVICE);

        AnimatedExpandableListView list = menu.findViewById(R.id.sympo_menu);
        // Menu rows do not follow menuUrls order. Row 0 opens index 0, row 1 opens index 6, and
        // rows 2 to 6 open indexes 1 to 5. Rows 0, 1 and 4 are content pages.
        int[] pages = {0, 6, 1, 2, 3, 4, 5};
        for (int row = 0; row < pages.length; row++) {
            list.performItemClick(null, row, row);
            assertConferencePage(nextStarted(menu), Spring2020Webview.class, global.menuUrls[pages[row]], row == 0 || row == 1 || row == 4);
        }
        menu.findViewById(R.id.sympo_menu_close).performClick();
        assertTrue(menu.isFinishing());
    }

    /**
     * Builds a content screen straight from the two extras the menu and tiles pass, so address
     * building can be tested alone.
     */
    private static Spring2020Webview webview(String paramUrl, boolean content) {
        Intent intent = new Intent().putExtra("paramUrl", paramUrl).putExtra("content", content);
        return Robolectric.buildActivity(Spring2020Webview.class, intent).setup().get();
    }

    @Test
    public void contentViewBuildsItsAddress() {
        // Query appended to every content address: the stored device id, fixed android values and
        // the conference code.
        String device = "deviceid=" + DEVICE + "&device=android&id=android&code=kddw2020s";
        // A relative path is prefixed with Global.MAIN_URL when content is false and with
        // Global.CONTENT_URL when it is true, then joined with "?". An absolute address that
        // already has a query is joined with "&" instead.
        WebView wv = webview("/php/session/list.php", false).findViewById(R.id.sympo_content_Webview);
        assertEquals(Global.MAIN_URL + "/php/session/list.php?" + device, shadowOf(wv).getLastLoadedUrl());
        wv = webview("/abstract/a.html", true).findViewById(R.id.sympo_content_Webview);
        assertEquals(Global.CONTENT_URL + "/abstract/a.html?" + device, shadowOf(wv).getLastLoadedUrl());
        wv = webview("https://other.example/b.php?x=1", false).findViewById(R.id.sympo_content_Webview);
        assertEquals("https://other.example/b.php?x=1&" + device, shadowOf(wv).getLastLoadedUrl());
        // Plain pages like this one hide the voting button.
        assertEquals(View.GONE, wv.getRootView().findViewById(R.id.votingBt).getVisibility());
    }

    @Test
    public void contentViewRoutesLinksAndSetsSessionAlarms() {
        Spring2020Webview screen = webview("/php/session/list.php", false);
        WebView wv = screen.findViewById(R.id.sympo_content_Webview);
        String main = "http://main-server.example/voting";
        // A mailto link returns true and is started as an intent that carries the address as its
        // data.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "mailto:office@main-server.example"));
        assertEquals("mailto:office@main-server.example", nextStarted(screen).getDataString());
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, main + "/data/a.pdf");
        assertEquals(main + "/data/a.pdf", lastDownload().toString());
        // A download.php link carries its target in the path parameter. The screen downloads the
        // address the test expects, or opens it in the viewer when it is a Word file.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, main + "/download.php?a=1&path=L2hvbWUvc29jaWV0eS9odGRvY3MvdXBsb2FkL2Jicy9ndWlkZV8wMS5wZGY=");
        assertEquals("http://society.example/upload/bbs/guide_01.pdf", lastDownload().toString());
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, main + "/download.php?a=1&path=L2hvbWUvc29jaWV0eS9odGRvY3MvdXBsb2FkL2Jicy9mb3JtLmRvYw==");
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://society.example/upload/bbs/form.doc", shadowOf(wv).getLastLoadedUrl());
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, main + "/data/b.doc");
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + main + "/data/b.doc", shadowOf(wv).getLastLoadedUrl());
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, main + "/data/c.docx");
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + main + "/data/c.docx", shadowOf(wv).getLastLoadedUrl());
        // Pages on the main server that are not files return false and load in place. Outside
        // hosts are started as an intent instead.
        assertFalse(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, main + "/php/session/view.php?id=3"));
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://www.outside.example/");
        assertEquals("https://www.outside.example/", nextStarted(screen).getDataString());

        // Each alarm is set ten minutes before the start of its time range. The subject is
        // percent-encoded here and is read back decoded in the alarm message, followed by a fixed
        // ten-minute notice.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, main + "/php/add_alarm.php?id=12&code=192&time=09:05-09:50&subject=%EA%B0%9C%ED%9A%8C%EC%8B%9D");
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, main + "/php/add_alarm.php?id=13&code=192&time=10:30-11:00&subject=Talk");
        // With two alarms set, the next to fire is the 08:55 one for the 09:05 session.
        assertEquals(at(3, 26, 8, 55), alarms().peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals("개회식 10분 후에 시작합니다.", shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("message"));
        // Removing id 12 leaves only id 13, whose 10:30 start gives a trigger of 10:20.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, main + "/php/remove_alarm.php?id=12&code=192");
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(at(3, 26, 10, 20), alarms().peekNextScheduledAlarm().getTriggerAtMs());

        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, main + "/back.php");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pageAlertIsShownAndAnswered() {
        WebView wv = webview("/php/session/list.php", false).findViewById(R.id.sympo_content_Webview);
        // A one-element array so the anonymous receiver can record the result. A plain local
        // boolean would have to be effectively final and could not be set.
        final boolean[] answered = {false};
        JsResult result = new JsResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
                answered[0] = result.getResult();
            }
        });
        // A true return means the screen shows its own dialog for the alert. Pressing the positive
        // button confirms the JsResult, which reports true to the receiver.
        assertTrue(shadowOf(wv).getWebChromeClient().onJsAlert(wv, "", "등록되었습니다.", result));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("등록되었습니다.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(answered[0]);
    }

    @Test
    public void topBarGoesHomeOrClosesBackToTheWorkshopList() {
        Spring2020Main main = Robolectric.buildActivity(Spring2020Main.class).setup().get();
        TextView title = main.findViewById(R.id.sympo_top_title);
        assertEquals(Global.TOP_TITLE, title.getText().toString());
        // The title restarts the main screen with FLAG_ACTIVITY_CLEAR_TASK, so the screens under
        // it are dropped.
        title.performClick();
        Intent home = nextStarted(main);
        assertEquals(Spring2020Main.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Close asks for confirmation first. Only the positive answer finishes the screen and
        // opens the gastro WebActivity on the workshop list page of the server's site.
        main.findViewById(R.id.sympo_top_close).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("학술대회를 종료하시겠습니까?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(main.isFinishing());
        Intent list = nextStarted(main);
        assertEquals(com.veltanor.gastro.WebActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(server.site() + "app/html/workshop_list.html", list.getStringExtra("page"));
    }

    @Test
    public void bottomBarsFiveButtons() {
        Spring2020Main main = Robolectric.buildActivity(Spring2020Main.class).setup().get();
        // Buttons 1 to 3 open the main screen, the menu and the glance screen. Buttons 4 and 5
        // open bottomUrls[0] and bottomUrls[1] as non-content pages.
        main.findViewById(R.id.bottom_bt1).performClick();
        assertEquals(Spring2020Main.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.bottom_bt2).performClick();
        assertEquals(Spring2020Menu.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.bottom_bt3).performClick();
        assertEquals(WebActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.bottom_bt4).performClick();
        assertConferencePage(nextStarted(main), Spring2020Webview.class, global.bottomUrls[0], false);
        main.findViewById(R.id.bottom_bt5).performClick();
        assertConferencePage(nextStarted(main), Spring2020Webview.class, global.bottomUrls[1], false);
    }
}
