/*
 * Tests the training screens under the code kddw2020s2. The classes keep the spring names but come
 * from this package, and this package's Global supplies the expected pages. The tests cover device
 * registration, the main buttons, menu rows and bell, and content address building and link
 * routing. They also cover the glance screen's defaults, the close flow back to the training list,
 * and the scaling of the design-sized views.
 */
package com.veltanor.training2020s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.veltanor.AppTest;
import com.veltanor.gastro.R;
import com.veltanor.module.AnimatedExpandableListView;
import com.veltanor.spring2020.Custom_SharedPreferences;
import com.veltanor.voting.Voting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class TrainingTest extends AppTest {
    /**
     * This package's Global supplies the page arrays that the taps are checked against.
     */
    private final Global global = new Global();


    @Test
    public void mainButtonsOpenTheirPagesAndTheDeviceIsRegistered() {
        Spring2020Main main = Robolectric.buildActivity(Spring2020Main.class).setup().get();
        settle();
        // Setup alone registers the device under "kddw2020s2/" plus the device id, with no token
        // stored first.
        assertTrue(server.conferenceTokens.containsKey("kddw2020s2/" + DEVICE));
        main.findViewById(R.id.bt1).performClick();
        assertConferencePage(nextStarted(main), Spring2020Webview.class, global.mainUrls[0], true);
        main.findViewById(R.id.bt3).performClick();
        assertConferencePage(nextStarted(main), Spring2020Webview.class, global.mainUrls[2], false);
        main.findViewById(R.id.bt4).performClick();
        assertConferencePage(nextStarted(main), Spring2020Webview.class, global.mainUrls[3], false);
        // tranBt opens menuUrls[3] as a content page. The main screen opens a menu entry here, not
        // a main one.
        main.findViewById(R.id.tranBt).performClick();
        assertConferencePage(nextStarted(main), Spring2020Webview.class, global.menuUrls[3], true);
        main.findViewById(R.id.votingBt).performClick();
        assertEquals(Voting.class.getName(), nextStarted(main).getComponent().getClassName());

        // The program page, mainUrls[1], shows the voting button, while the bbs page in a later
        // test hides it. Visibility therefore depends on the page opened.
        main.findViewById(R.id.bt2).performClick();
        Intent program = nextStarted(main);
        assertConferencePage(program, Spring2020Webview.class, global.mainUrls[1], false);
        Spring2020Webview content = Robolectric.buildActivity(Spring2020Webview.class, program).setup().get();
        View voting = content.findViewById(R.id.votingBt);
        assertEquals(View.VISIBLE, voting.getVisibility());
        voting.performClick();
        assertEquals(Voting.class.getName(), nextStarted(content).getComponent().getClassName());
    }

    @Test
    public void menuEntriesFeedbackOpensVotingAndTheBellIsSaved() {
        // The device id and the server push setting "N" are set before the menu is built, so the
        // bell reflects them when it opens.
        new Custom_SharedPreferences(RuntimeEnvironment.getApplication()).put("deviceid", DEVICE);
        server.conferencePush.put("kddw2020s2/" + DEVICE, "N");
        Spring2020Menu menu = Robolectric.buildActivity(Spring2020Menu.class).setup().get();
        settle();
        assertBellShowsTheStoredStateAndSavesATap(menu, "kddw2020s2/" + DEVICE);

        AnimatedExpandableListView list = menu.findViewById(R.id.sympo_menu);
        // Rows map straight to menuUrls by index, except row 4, which opens the Voting form
        // instead of a page. Rows 0 and 3 are content pages.
        for (int row = 0; row < 6; row++) {
            list.performItemClick(null, row, row);
            if (row == 4) assertEquals(Voting.class.getName(), nextStarted(menu).getComponent().getClassName());
            else assertConferencePage(nextStarted(menu), Spring2020Webview.class, global.menuUrls[row], row == 0 || row == 3);
        }
    }

    @Test
    public void contentViewBuildsItsAddressAndRoutesLinks() {
        // No content extra is passed, so the address is built from Global.MAIN_URL.
        Spring2020Webview content = Robolectric.buildActivity(Spring2020Webview.class, new Intent().putExtra("paramUrl", "/php/bbs/list.php")).setup().get();
        WebView wv = content.findViewById(R.id.sympo_content_Webview);
        assertEquals(Global.MAIN_URL + "/php/bbs/list.php?deviceid=" + DEVICE + "&device=android&id=android&code=kddw2020s2", shadowOf(wv).getLastLoadedUrl());
        assertEquals(View.GONE, content.findViewById(R.id.votingBt).getVisibility());
        // The outside link returns true and goes to an intent. A main-server page returns false
        // and stays in the WebView.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "https://www.outside.example/"));
        assertEquals("https://www.outside.example/", nextStarted(content).getDataString());
        assertFalse(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://main-server.example/voting/php/bbs/view.php?id=2"));
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://main-server.example/voting/data/c.pdf");
        assertEquals("http://main-server.example/voting/data/c.pdf", lastDownload().toString());
        // The encoded path parameter leads to a download of the address the test expects.
        shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://main-server.example/voting/download.php?a=1&path=L2hvbWUvc29jaWV0eS9odGRvY3MvdXBsb2FkL2Jicy9ndWlkZS5wZGY=");
        assertEquals("http://society.example/upload/bbs/guide.pdf", lastDownload().toString());
    }

    @Test
    public void glanceShowsDayCirclesAndFourBottomButtons() {
        // With no tab extra, the training glance shows three day circles and four bottom buttons,
        // and the first circle takes no taps.
        WebActivity glance = Robolectric.buildActivity(WebActivity.class).setup().get();
        settle();
        assertEquals("9월", glance.month.getText().toString());
        assertEquals(3, glance.days.getChildCount());
        assertEquals(4, glance.bottom_layout.getChildCount());
        assertFalse(glance.days.getChildAt(0).hasOnClickListeners());
        // The second bottom button opens the session list, and that address carries no tab
        // parameter.
        glance.bottom_layout.getChildAt(1).performClick();
        Intent list = nextStarted(glance);
        WebActivity listScreen = Robolectric.buildActivity(WebActivity.class, list).setup().get();
        settle();
        assertEquals("http://conference-voting.example/voting/php/session/list.php?code=kddw2020s2", shadowOf((WebView) listScreen.webview).getLastLoadedUrl());
        // The second circle opens tab 3, so the tab numbers come from the server's day entries,
        // not from the circle's position.
        glance.days.getChildAt(1).performClick();
        Intent next = nextStarted(glance);
        assertEquals(3, next.getIntExtra("tab", 0));
        assertEquals("http://conference-voting.example/voting/php/session/glance.php?code=kddw2020s2&tab=3", next.getStringExtra("page"));
    }

    @Test
    public void barsCloseBackToTheTrainingListAndOpenTheScreens() {
        Spring2020Main main = Robolectric.buildActivity(Spring2020Main.class).setup().get();
        // The confirmation text and the list page differ from the spring screens, and they point
        // back to workshop_list2.
        main.findViewById(R.id.sympo_top_close).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("연수교육을 종료하시겠습니까?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(main.isFinishing());
        assertEquals(server.site() + "app/html/workshop_list2.html", nextStarted(main).getStringExtra("page"));
        main.findViewById(R.id.sympo_top_title).performClick();
        assertEquals(Spring2020Main.class.getName(), nextStarted(main).getComponent().getClassName());

        main.findViewById(R.id.bottom_bt2).performClick();
        assertEquals(Spring2020Menu.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.bottom_bt3).performClick();
        assertEquals(WebActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.bottom_bt5).performClick();
        assertConferencePage(nextStarted(main), Spring2020Webview.class, global.bottomUrls[1], false);
    }

    @Test
    public void designSizedViewsScaleToTheScreen() {
        Spring2020Main main = Robolectric.buildActivity(Spring2020Main.class).setup().get();
        settle();
        // Expected sizes scale a 360 by 640 design to the screen and truncate. On a 1080 by 1920
        // screen the program button is 1080 * 170 / 360 = 510 wide and 1920 * 120 / 640 = 360
        // high.
        int[] screen = Global.wh_setting(main);
        CustomView program = main.findViewById(R.id.bt1);
        assertEquals((int) (screen[0] * 170 / 360.0), program.getMeasuredWidth());
        assertEquals((int) (screen[1] * 120 / 640.0), program.getMeasuredHeight());
        CustomImgView voting = main.findViewById(R.id.votingBt);
        assertEquals((int) (screen[0] * 90 / 360.0), voting.getMeasuredWidth());
        assertNotNull(voting.getColorFilter());

        // without design sizes they wrap their content, here none, within the room they are given
        int atMost = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST);
        // Both views are built with no attributes, so they have no design size.
        View[] plain = {new CustomView(main, null), new CustomImgView(main, null)};
        for (View view : plain) {
            view.measure(atMost, atMost);
            // Zero with state also means the MEASURED_STATE_TOO_SMALL bit is not set.
            assertEquals(0, view.getMeasuredWidthAndState());
            assertEquals(0, view.getMeasuredHeightAndState());
        }
    }
}
