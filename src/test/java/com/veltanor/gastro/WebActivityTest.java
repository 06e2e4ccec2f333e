/*
 * Tests WebActivity. It loads the page from its intent with appYN=Y appended, shows the title and
 * the category list, and offers top and bottom bars. Its WebViewClient routes each link: mail
 * links to a view intent, file links to a download or a viewer page, site lists and sub-apps to
 * new screens, members pages through login, outside links to another task, and site pages in
 * place. The helpers work through the Robolectric shadow of the web view: loaded reads the last
 * URL, route hands a URL to the client as a tapped link would, and history seeds the back stack.
 */
package com.veltanor.gastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends AppTest {
    /**
     * Links routed below are written against this host, while pages opened by intent use the test
     * server's address.
     */
    private static final String SOCIETY = "https://m.society.example/";

    private WebActivity open(String page, String title, String category) {
        Intent intent = new Intent().putExtra("page", page).putExtra("title", title).putExtra("category", category);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static String loaded(WebActivity web) {
        return shadowOf((WebView) web.webview).getLastLoadedUrl();
    }

    /**
     * Calls the client's shouldOverrideUrlLoading directly; the boolean is the client's answer for
     * that URL.
     */
    private static boolean route(WebActivity web, String url) {
        return shadowOf((WebView) web.webview).getWebViewClient().shouldOverrideUrlLoading(web.webview, url);
    }

    /** the pages the web view has been through */
    private static void history(WebActivity web, String... pages) {
        for (String page : pages) shadowOf((WebView) web.webview).pushEntryToHistory(page);
    }

    /**
     * Checks only the started screen and its "page" extra.
     */
    private static void assertStarted(WebActivity web, Class<?> screen, String page) {
        Intent next = nextStarted(web);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("page"));
    }

    @Test
    public void loadsThePageForTheAppWithTitleAndCategoryList() {
        WebActivity web = open(server.site() + "introduce/index.php", "인사말", "학회소개");
        // "?appYN=Y" is appended when the page has no query, and "&appYN=Y" when it has one, as
        // the notice board case at the end shows.
        assertEquals(server.site() + "introduce/index.php?appYN=Y", loaded(web));
        assertEquals("인사말", ((TextView) web.findViewById(R.id.title)).getText().toString());
        ListView list = web.findViewById(R.id.category);
        // The category list has six entries. The submenu button shows bg2, and picking entry 1
        // starts that entry's page with its title and category, then hides bg2 again.
        assertEquals(6, list.getAdapter().getCount());
        web.findViewById(R.id.submenu).performClick();
        assertEquals(View.VISIBLE, web.bg2.getVisibility());
        list.getAdapter().getView(1, null, list).performClick();
        Intent next = nextStarted(web);
        assertEquals(server.site() + "introduce/sub1.php", next.getStringExtra("page"));
        assertEquals("학회 Info", next.getStringExtra("title"));
        assertEquals("학회소개", next.getStringExtra("category"));
        assertEquals(View.GONE, web.bg2.getVisibility());

        assertEquals(server.site() + "bbs/index.php?code=notice&appYN=Y", loaded(open(server.site() + "bbs/index.php?code=notice", null, null)));
    }

    @Test
    public void eventCategoryAsksALoggedOutUserToLogInPastItsLists() {
        WebActivity web = open(server.site() + "app/html/workshop_list.html", "춘계학술대회 List", "학술행사");
        ListView list = web.findViewById(R.id.category);
        // In the events category, entry 2 needs login while entry 1, the second workshop list,
        // does not.
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(web).getComponent().getClassName());
        list.getAdapter().getView(1, null, list).performClick();
        assertStarted(web, WebActivity.class, server.site() + "app/html/workshop_list2.html");
    }

    @Test
    public void linksToFilesMailAndBack() {
        WebActivity web = open(server.site() + "bbs/index.php?code=guide", "진료가이드라인", "자료실");
        assertTrue(route(web, "mailto:office@society.example"));
        Intent mail = nextStarted(web);
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:office@society.example", mail.getDataString());

        // A plain file URL is handed to the download manager as it is.
        route(web, "https://files.example/guide.pdf");
        assertEquals("https://files.example/guide.pdf", lastDownload().toString());
        // the site's download links carry the file's server path in Base64
        String pdf = Base64.encodeToString("/home/society/htdocs/upload/bbs/guide.pdf".getBytes(), Base64.NO_WRAP);
        // The decoded path loses its server-side prefix before the upload directory, which gives a
        // file URL on the site host. A pdf is downloaded, an hwp file is loaded straight into the
        // web view, and a doc is loaded through a document viewer page with the file URL appended.
        route(web, SOCIETY + "bbs/download.php?code=guide&path=" + pdf);
        assertEquals("http://society.example/upload/bbs/guide.pdf", lastDownload().toString());
        String page = Base64.encodeToString("/home/society/htdocs/upload/bbs/guide_01.hwp".getBytes(), Base64.NO_WRAP);
        route(web, SOCIETY + "bbs/download.php?code=guide&path=" + page);
        assertEquals("http://society.example/upload/bbs/guide_01.hwp", loaded(web));
        String doc = Base64.encodeToString("/home/society/htdocs/upload/bbs/form.doc".getBytes(), Base64.NO_WRAP);
        route(web, SOCIETY + "bbs/download.php?code=guide&path=" + doc);
        assertEquals("https://docs.google.com/gview?embedded=true&url=http://society.example/upload/bbs/form.doc", loaded(web));

        // A link that carries only a post number needs a server lookup for the file, hence settle.
        // The found pdf is downloaded, and the xlsx file below opens in an office viewer page.
        assertTrue(route(web, SOCIETY + "bbs/download.php?code=guide&number=77"));
        settle();
        assertEquals("http://society.example/upload/bbs/guide_2020.pdf", lastDownload().toString());
        route(web, SOCIETY + "bbs/download.php?code=guide&number=78");
        settle();
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=http://society.example/upload/bbs/schedule.xlsx", loaded(web));

        // The site's back page closes the screen instead of loading.
        route(web, SOCIETY + "back.php");
        assertTrue(web.isFinishing());
    }

    /** Robolectric's web view drops what is posted to it: this one keeps the last post */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Arguments of the last postUrl call; the body is turned into a String with the platform
         * charset.
         */
        String url, data;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            this.url = url;
            data = new String(postData);
        }
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void memberLinkLogsTheWebViewInWithTheStoredProfile() {
        WebActivity web = open(server.site() + "bbs/index.php?code=notice", "공지사항", "학회소식");
        // A logged-out member link sends the user to LoginActivity and closes this screen.
        route(web, SOCIETY + "member/?url=/bbs/index.php");
        assertEquals(LoginActivity.class.getName(), nextStarted(web).getComponent().getClassName());
        assertTrue(web.isFinishing());

        logIn();
        web = open(server.site() + "bbs/index.php?code=notice", "공지사항", "학회소식");
        // The non-ASCII name and the '+' and '@' in the email show the form encoding: UTF-8
        // percent bytes, with %2B and %40.
        profile().edit().putString("name", "홍길동").putString("email", "member1+news@society.example").commit();
        route(web, "http://m.society.example/member/?url=/members/find.php");
        PostingWebView posted = Shadow.extract(web.webview);
        // The post goes to cookie_chk.php on the site host, over https although the link used
        // http, and keeps the link's url parameter.
        assertEquals(SOCIETY + "app/cookie_chk.php/?url=/members/find.php", posted.url);
        // Fields are posted in this fixed order, with unset ones such as level and pwd_modifydate
        // sent empty.
        assertEquals("userid=member1&sid=1001&level=&name=%ED%99%8D%EA%B8%B8%EB%8F%99&email=member1%2Bnews%40society.example&userid=member1&pwd_modifydate=", posted.data);
    }

    @Test
    public void siteLinksOpenWorkshopListsSubAppsAndPagesForTheApp() {
        WebActivity web = open(server.site() + "workshop/index.php?code=kddw", "KDDW", "학술행사");
        // Workshop list links open a new WebActivity on the test server's address instead of
        // loading in place.
        route(web, SOCIETY + "app/html/workshop_list2.html");
        assertStarted(web, WebActivity.class, server.site() + "app/html/workshop_list2.html");
        route(web, SOCIETY + "app/html/workshop_list.html");
        assertStarted(web, WebActivity.class, server.site() + "app/html/workshop_list.html");
        route(web, SOCIETY + "workshop/index.php?code=spring");
        assertEquals(LoginActivity.class.getName(), nextStarted(web).getComponent().getClassName());
        route(web, SOCIETY + "app/s2020/index.html");
        // The two sub-app links start different classes that share a simple name, hence the
        // qualified names.
        assertEquals(com.veltanor.spring2020.Spring2020Main.class.getName(), nextStarted(web).getComponent().getClassName());
        route(web, SOCIETY + "app/tr2020/index.html");
        assertEquals(com.veltanor.training2020s.Spring2020Main.class.getName(), nextStarted(web).getComponent().getClassName());
        route(web, SOCIETY + "bbs/index.php?code=ethics");
        // Other pages on the site load in place with appYN=Y added the same way as at start.
        assertEquals(SOCIETY + "bbs/index.php?code=ethics&appYN=Y", loaded(web));
        route(web, SOCIETY + "introduce/sub7.php");
        assertEquals(SOCIETY + "introduce/sub7.php?appYN=Y", loaded(web));
        route(web, "https://www.outside.example/news");
        Intent outside = nextStarted(web);
        assertEquals("https://www.outside.example/news", outside.getDataString());
        // An outside host is handed to a view intent started in a new task.
        assertTrue((outside.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        logIn();
        route(web, SOCIETY + "workshop/index.php?code=spring");
        assertStarted(web, WebActivity.class, server.site() + "workshop/index.php?code=spring");
    }

    @Test
    public void backKeyStepsBackUnlessTheCookieLoginIsBehind() {
        WebActivity web = open(server.site() + "bbs/index.php?code=notice", "공지사항", "학회소식");
        history(web, server.site() + "bbs/index.php?code=notice", SOCIETY + "bbs/index.php?code=notice&number=1");
        // With an entry to go back to, the back key is consumed and goBack is called once.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf((WebView) web.webview).getGoBackInvocations());

        web = open(SOCIETY + "app/cookie_chk.php?userid=member1", "공지사항", "학회소식");
        // Here the entry behind the current page is the cookie login page. Going back would land
        // on it, so back finishes the screen instead.
        history(web, SOCIETY + "app/cookie_chk.php?userid=member1", SOCIETY + "bbs/index.php?code=notice");
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());

        web = open(server.site() + "bbs/index.php?code=notice", "공지사항", "학회소식");
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void topAndBottomBars() {
        WebActivity web = open(server.site() + "journal/index.php", "학회지", "학회지");
        web.findViewById(R.id.menu).performClick();
        assertEquals(SideMenuActivity.class.getName(), nextStarted(web).getComponent().getClassName());
        web.findViewById(R.id.foot1).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(web).getComponent().getClassName());
        web.findViewById(R.id.foot3).performClick();
        // Logged out, the My Page button goes to login with the My Page page but no title.
        Intent login = nextStarted(web);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(server.site() + "mypage/?doc=modify", login.getStringExtra("page"));
        assertNull(login.getStringExtra("title"));
        web.findViewById(R.id.foot5).performClick();
        assertStarted(web, WebActivity.class, server.site() + "bbs/index.php?code=notice");
        web.findViewById(R.id.logo_home).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(web).getComponent().getClassName());
        // The home logo opens MainActivity and finishes this screen.
        assertTrue(web.isFinishing());

        logIn();
        web = open(server.site() + "journal/index.php", "학회지", "학회지");
        // Logged in, the same button reads "My Page" and opens the member info page directly.
        assertEquals("My Page", ((TextView) web.findViewById(R.id.foot3_txt)).getText().toString());
        web.findViewById(R.id.foot3).performClick();
        Intent myPage = nextStarted(web);
        assertEquals(WebActivity.class.getName(), myPage.getComponent().getClassName());
        assertEquals("회원정보", myPage.getStringExtra("title"));
    }
}
