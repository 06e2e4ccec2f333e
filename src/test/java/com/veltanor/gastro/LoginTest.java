/*
 * Tests LoginActivity. The login helper fills the id and password fields, taps the login button
 * and settles, so the server's answer has been applied. A right password stores the profile fields
 * that profile() reads and forwards to the page named in the intent, or home when there is none.
 * Wrong or empty input shows a toast and starts nothing. The policy and email links open
 * WebPopupActivity.
 */
package com.veltanor.gastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.veltanor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTest {

    /**
     * The intent's extras decide where a successful login goes, so each test builds its own.
     */
    private LoginActivity login(Intent intent, String userid, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.idea)).setText(userid);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        settle();
        return login;
    }

    @Test
    public void rightPasswordStoresProfileAndOpensTheGivenPage() {
        // These three extras are handed to WebActivity unchanged after login.
        Intent intent = new Intent().putExtra("page", "https://page.example/a").putExtra("title", "사진/화보").putExtra("category", "회원공간");
        LoginActivity login = login(intent, "member1", "pass1234");
        // The four profile values are what the test server returns for member1.
        assertEquals("member1", profile().getString("userid", ""));
        assertEquals("1001", profile().getString("sid", ""));
        assertEquals("홍길동", profile().getString("name", ""));
        assertEquals("2020-01-02", profile().getString("pwd_modifydate", ""));
        Intent next = nextStarted(login);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://page.example/a", next.getStringExtra("page"));
        assertEquals("사진/화보", next.getStringExtra("title"));
        assertEquals("회원공간", next.getStringExtra("category"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void withoutAPageLoginOpensHome() {
        // With a title but no page, a successful login opens MainActivity, which is the path the
        // event popup's login takes.
        LoginActivity login = login(new Intent().putExtra("title", "event"), "member1", "pass1234");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = login(new Intent(), "member1", "wrong");
        assertEquals("아이디 또는 비밀번호가 일치하지 않습니다.", latestToast());
        // A failed login leaves userid unset, so the empty default comes back.
        assertEquals("", profile().getString("userid", ""));
        assertNull(nextStarted(login));
    }

    @Test
    public void emptyFieldsAreRefused() {
        LoginActivity login = login(new Intent(), "member1", "");
        assertEquals("아이디, 비밀번호를 입력해주세요.", latestToast());
        assertNull(nextStarted(login));
    }

    @Test
    public void policyAndEmailLinksOpenInThePopupAndCloseCloses() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sub1).performClick();
        Intent policy = nextStarted(login);
        assertEquals(WebPopupActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(server.site() + "member/policy.php", policy.getStringExtra("page"));
        login.findViewById(R.id.sub2).performClick();
        assertEquals(server.site() + "member/email.php", nextStarted(login).getStringExtra("page"));

        // The captured policy intent is reused, so the popup loads the URL from its "page" extra.
        WebPopupActivity popup = Robolectric.buildActivity(WebPopupActivity.class, policy).setup().get();
        assertEquals(server.site() + "member/policy.php", shadowOf(popup.<android.webkit.WebView>findViewById(R.id.webview)).getLastLoadedUrl());
        popup.findViewById(R.id.close).performClick();
        assertTrue(popup.isFinishing());

        // The login screen's own close control finishes it.
        login.findViewById(R.id.close).performClick();
        assertTrue(login.isFinishing());
    }
}
