/*
 * Tests SideMenuActivity. Its expandable list has eight groups: tapping a group expands it and
 * closes any other open group. Tapping a child or a childless group opens a WebActivity and
 * finishes the menu, and members-only entries send a logged-out user to LoginActivity. The header
 * buttons, the push switch that mirrors and flips the server's state, and the five-tap hidden page
 * are also covered. Row numbers passed to tap count the visible rows, so they shift with the
 * groups left open by earlier taps.
 */
package com.veltanor.gastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veltanor.AppTest;
import com.veltanor.module.AnimatedExpandableListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class SideMenuTest extends AppTest {

    /**
     * settle lets the server's push state reach the switch before tests read it.
     */
    private static SideMenuActivity menu() {
        SideMenuActivity menu = Robolectric.buildActivity(SideMenuActivity.class).setup().get();
        settle();
        return menu;
    }

    /**
     * taps the row at that place of the list as it shows, open groups' children included, and waits
     * for a group it closes to fade out
     */
    private static void tap(SideMenuActivity menu, int row) {
        // The same number is passed as position and id, and it indexes the flattened visible list,
        // not the group.
        menu.menu_list.performItemClick(null, row, row);
        // A group that is collapsing keeps its children among the rows until its animation ends,
        // so the next tap would land on the wrong row without this wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }


    @Test
    public void groupExpandsAndItsChildOpensItsPage() {
        SideMenuActivity menu = menu();
        AnimatedExpandableListView list = menu.menu_list;
        assertEquals(8, list.getExpandableListAdapter().getGroupCount());
        tap(menu, 0);
        assertTrue(list.isGroupExpanded(0));
        // With group 0 open, row 1 is its first child and row 2 its second.
        tap(menu, 2);
        assertOpens(nextStarted(menu), WebActivity.class, server.site() + "introduce/sub1.php", "학회 Info", "학회소개");
        assertTrue(menu.isFinishing());
    }

    @Test
    public void openGroupClosesWhenAnotherOpens() {
        SideMenuActivity menu = menu();
        tap(menu, 0);
        // With group 0 open, rows 0 to 6 are group 0 and its six children, and row 7 is the
        // childless group 1. That makes row 8 group 2.
        tap(menu, 7 + 1);
        assertEquals(false, menu.menu_list.isGroupExpanded(0));
        assertTrue(menu.menu_list.isGroupExpanded(2));
    }

    @Test
    public void leafGroupOpensItsPage() {
        SideMenuActivity menu = menu();
        // Group 1 has no children, so tapping it opens its page directly.
        assertEquals(0, menu.menu_list.getExpandableListAdapter().getChildrenCount(1));
        tap(menu, 1);
        assertOpens(nextStarted(menu), WebActivity.class, server.site() + "journal/index.php", "학회지", "학회지");
        assertTrue(menu.isFinishing());
    }

    @Test
    public void loggedOutUserIsAskedToLogInForMembersPages() {
        SideMenuActivity menu = menu();
        // Row 2 opens group 2. Its first child at row 3 is open to all, while its third child at
        // row 5 needs login.
        tap(menu, 2);
        tap(menu, 3);
        assertOpens(nextStarted(menu), WebActivity.class, server.site() + "app/html/workshop_list.html", "춘계학술대회 List", "학술행사");
        tap(menu, 5);
        assertEquals(LoginActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        // Row 2 is still group 2, so this tap closes it; row 4 is then group 4, which opens, and
        // row 5 is its first child.
        tap(menu, 2);
        tap(menu, 4);
        tap(menu, 5);
        assertEquals(LoginActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        // Closing group 4 leaves one row per group, so row 7 is the childless group 7, which is
        // members only.
        tap(menu, 4);
        tap(menu, 7);
        assertEquals(LoginActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        // No intent beyond the three login prompts was started.
        assertNull(nextStarted(menu));
    }

    @Test
    public void loggedInUserOpensMembersPages() {
        logIn();
        SideMenuActivity menu = menu();
        tap(menu, 7);
        assertOpens(nextStarted(menu), WebActivity.class, server.site() + "workshop/newVOD.php", "최신VOD", "최신VOD");
        // Group 7 is childless, so the groups above it stay one row each, and row 2 is group 2
        // again with its third child at row 5.
        tap(menu, 2);
        tap(menu, 5);
        assertOpens(nextStarted(menu), WebActivity.class, server.site() + "workshop/index.php?code=spring", "춘계학술대회", "학술행사");
    }

    @Test
    public void loginButtonShowsForALoggedOutUser() {
        SideMenuActivity menu = menu();
        // Logged out, layout1 is hidden and the login button goes to LoginActivity aimed at the My
        // Page page.
        assertEquals(View.GONE, menu.layout1.getVisibility());
        menu.login.performClick();
        assertOpens(nextStarted(menu), LoginActivity.class, server.site() + "mypage/?doc=modify", "회원정보", "My Page");
    }

    @Test
    public void logoutMyPageHomeAndBack() {
        logIn();
        SideMenuActivity menu = menu();
        assertEquals(View.GONE, menu.login.getVisibility());
        menu.favor.performClick();
        assertOpens(nextStarted(menu), WebActivity.class, server.site() + "mypage/?doc=modify", "회원정보", "My Page");
        menu.home.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        menu.home2.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        // Logout stores empty strings rather than removing the keys, since reading with a null
        // default returns "" here, and it restarts from IntroActivity.
        menu.logout.performClick();
        assertEquals(IntroActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertEquals("", profile().getString("userid", null));
        assertEquals("", profile().getString("sid", null));

        SideMenuActivity another = menu();
        another.back.performClick();
        assertTrue(another.isFinishing());
    }

    @Test
    public void pushSwitchShowsTheServersStateAndSetsTheOpposite() {
        // The server holds the push setting per device. Each click posts the opposite value, and
        // the icon changes only after the reply, hence settle.
        server.push.put(DEVICE, "N");
        SideMenuActivity menu = menu();
        assertEquals(R.drawable.set_off, resourceOf(menu.notice.getDrawable()));
        menu.notice.performClick();
        settle();
        assertEquals("Y", server.push.get(DEVICE));
        assertEquals(R.drawable.set_on, resourceOf(menu.notice.getDrawable()));
        menu.notice.performClick();
        settle();
        assertEquals("N", server.push.get(DEVICE));
        assertEquals(R.drawable.set_off, resourceOf(menu.notice.getDrawable()));
    }

    /**
     * Clicks btnHidden the given number of times, then polls in real time, for up to ten seconds,
     * until mTimer is null. The tap window runs off the main looper, so idling the looper alone
     * would not end it.
     */
    private static Intent afterTaps(SideMenuActivity menu, int taps) throws InterruptedException {
        for (int i = 0; i < taps; i++) menu.btnHidden.performClick();
        long end = System.currentTimeMillis() + 10000;
        while (menu.mTimer != null && System.currentTimeMillis() < end) Thread.sleep(50);
        // settle runs what the timer left for the main thread before the started intent is read.
        settle();
        return nextStarted(menu);
    }

    @Test
    public void fiveTapsOpenTheHiddenPageAndFourDoNot() throws Exception {
        logIn();
        // The stored registration_id is passed on as the "token" extra, along with the logged-in
        // userid.
        profile().edit().putString("registration_id", "token-77").commit();
        SideMenuActivity menu = menu();
        // afterTaps waits out the timer, so the five taps below form a round of their own, apart
        // from these four.
        assertNull(afterTaps(menu, 4));
        Intent hidden = afterTaps(menu, 5);
        assertEquals(HiddenAcitivity.class.getName(), hidden.getComponent().getClassName());
        assertEquals("token-77", hidden.getStringExtra("token"));
        assertEquals("member1", hidden.getStringExtra("userid"));

        HiddenAcitivity page = Robolectric.buildActivity(HiddenAcitivity.class, hidden).setup().get();
        assertEquals("token-77", ((TextView) page.findViewById(R.id.txt_token)).getText().toString());
        assertEquals(DEVICE, ((TextView) page.findViewById(R.id.txt_device_id)).getText().toString());
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        page.findViewById(R.id.btn_token_copy).performClick();
        // Each copy button puts its own value on the clipboard as the primary clip.
        assertEquals("token-77", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        page.findViewById(R.id.btn_deviceid_copy).performClick();
        assertEquals(DEVICE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
