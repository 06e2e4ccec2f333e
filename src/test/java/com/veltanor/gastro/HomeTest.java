/*
 * Tests the launcher and the home screen against the test server. The intro screen forwards home
 * and finishes. Notice rows are filled with the latest notices, and tiles, the notice bar and the
 * menu button open their pages with page, title and category extras. The gallery tile is gated by
 * login, and the banner pager shows one image per listed banner. Home tests clear Global.event_chk
 * first, so no event popup comes ahead of the intent being checked.
 */
package com.veltanor.gastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ImageView;

import com.veltanor.AppTest;
import com.veltanor.module.MyPager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    /**
     * settle applies the server replies for notices and banners before anything is read from the
     * screen.
     */
    private MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return home;
    }


    @Test
    public void launcherOpensHome() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
        assertEquals(true, intro.isFinishing());
    }

    @Test
    public void latestNoticesFillTheRowsAndOpenTheirPosts() {
        Global.event_chk = false;
        MainActivity home = home();
        // Row texts keep a leading separator character ahead of each notice title.
        assertEquals("\u318d회비 납부 안내", home.noti1.getText().toString());
        assertEquals("\u318d2020 춘계학술대회 사전등록", home.noti2.getText().toString());
        assertEquals("\u318d학회지 발간 안내", home.noti3.getText().toString());
        home.noti2.performClick();
        // The second row opens the view page of its own post, number 103, with the notice board's
        // title and category.
        assertOpens(nextStarted(home), WebActivity.class, server.site() + "bbs/index.php?code=notice&mode=view&number=103", "공지사항", "학회소식");
    }

    @Test
    public void tilesAndNoticeBarOpenTheirPages() {
        Global.event_chk = false;
        MainActivity home = home();
        home.menu1.performClick();
        assertOpens(nextStarted(home), WebActivity.class, server.site() + "introduce/index.php", "인사말", "학회소개");
        home.menu5.performClick();
        assertOpens(nextStarted(home), WebActivity.class, server.site() + "bbs/index.php?code=guide", "진료가이드라인", "자료실");
        home.noti.performClick();
        assertOpens(nextStarted(home), WebActivity.class, server.site() + "bbs/index.php?code=notice", "공지사항", "학회소식");
        home.findViewById(R.id.menu).performClick();
        assertEquals(SideMenuActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void galleryAsksALoggedOutUserToLogInFirst() {
        Global.event_chk = false;
        MainActivity home = home();
        home.menu6.performClick();
        // A logged-out user gets LoginActivity carrying the gallery's page, title and category,
        // which login passes on to WebActivity once it succeeds.
        assertOpens(nextStarted(home), LoginActivity.class, server.site() + "bbs/index.php?code=pictorial", "사진/화보", "회원공간");
        logIn();
        home.menu6.performClick();
        assertOpens(nextStarted(home), WebActivity.class, server.site() + "bbs/index.php?code=pictorial", "사진/화보", "회원공간");
    }

    @Test
    public void bannerPagerShowsTheListedBanners() {
        Global.event_chk = false;
        MyPager pager = home().findViewById(R.id.mypager);
        // The adapter count and the pager's child count are both 2, one ImageView per banner, and
        // each must already have its drawable.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, pager.getChildCount());
        for (int i = 0; i < 2; i++) assertNotNull(((ImageView) pager.getChildAt(i)).getDrawable());
    }
}
