/*
 * Robolectric tests of the event popups. The home screen starts the first popup only while
 * Global.event_chk is set, the test server reports the event as open, and this device has no entry
 * yet. The popups then lead to login or to phone entry, post the number and thank the user, and
 * their close controls clear the flag. Tests share the server fixture and the static flag, so each
 * test sets the flag itself before opening a screen.
 */
package com.veltanor.gastro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.veltanor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class EventTest extends AppTest {

    /**
     * Skips started intents that carry no component and returns the first explicit one, or null
     * once nextStarted has nothing left, which is what ends the loop.
     */
    private static Intent nextScreen(Activity activity) {
        Intent next;
        do next = nextStarted(activity); while (next != null && next.getComponent() == null);
        return next;
    }

    /**
     * setup() runs the lifecycle up to resumed, so views and click listeners are ready when the
     * instance is returned.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    @Test
    public void openEventShowsPopupUntilItIsClosed() {
        Global.event_chk = true;
        MainActivity home = open(MainActivity.class);
        // settle lets the home screen's server reply arrive, because the popup decision depends on
        // it, as the next test shows by flipping server.eventOpen.
        settle();
        assertEquals(EventPopup1Activity.class.getName(), nextScreen(home).getComponent().getClassName());

        EventPopup1Activity popup = open(EventPopup1Activity.class);
        popup.findViewById(R.id.close).performClick();
        assertTrue(popup.isFinishing());
        // Closing clears the shared flag, so the fresh home screen below starts no popup.
        assertFalse(Global.event_chk);
        home = open(MainActivity.class);
        settle();
        assertNull(nextScreen(home));
    }

    @Test
    public void closedEventOrEnteredDeviceShowsNoPopup() {
        Global.event_chk = true;
        server.eventOpen = false;
        MainActivity home = open(MainActivity.class);
        settle();
        assertNull(nextScreen(home));
        server.eventOpen = true;
        // Entries are keyed by DEVICE, so a stored number for this device counts as already
        // entered even with the event open.
        server.entries.put(DEVICE, "0101234567");
        home = open(MainActivity.class);
        settle();
        assertNull(nextScreen(home));
    }

    @Test
    public void popupLeadsToLoginOrToPhoneEntry() {
        EventPopup1Activity popup = open(EventPopup1Activity.class);
        popup.findViewById(R.id.event_btn).performClick();
        // Logged out, the event button starts LoginActivity titled "event" and keeps the popup
        // open; after logIn the same button moves on to EventPopup2Activity and finishes.
        Intent login = nextStarted(popup);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("event", login.getStringExtra("title"));
        assertFalse(popup.isFinishing());

        logIn();
        popup.findViewById(R.id.event_btn).performClick();
        assertEquals(EventPopup2Activity.class.getName(), nextStarted(popup).getComponent().getClassName());
        assertTrue(popup.isFinishing());
    }

    @Test
    public void phoneNumberIsPostedAndThanked() {
        logIn();
        EventPopup2Activity entry = open(EventPopup2Activity.class);
        EditText phone = entry.findViewById(R.id.phone);
        // Nine digits are refused with a toast and nothing reaches the server; the ten-digit
        // number below is stored under DEVICE.
        phone.setText("010123456");
        entry.findViewById(R.id.send).performClick();
        settle();
        assertEquals("휴대폰 번호를 입력해주세요.", latestToast());
        assertTrue(server.entries.isEmpty());

        phone.setText("0101234567");
        entry.findViewById(R.id.send).performClick();
        settle();
        assertEquals("0101234567", server.entries.get(DEVICE));
        assertEquals(EventPopup3Activity.class.getName(), nextStarted(entry).getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void refusedEntryShowsTheServersMessage() {
        // The same number stored under another device makes the server refuse. The refusal shows
        // in a dialog, and the entry screen finishes only after its positive button is pressed.
        server.entries.put("another-device", "0101234567");
        EventPopup2Activity entry = open(EventPopup2Activity.class);
        ((EditText) entry.findViewById(R.id.phone)).setText("0101234567");
        entry.findViewById(R.id.send).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("이미 참여하신 휴대폰 번호입니다.", shadowOf(dialog).getMessage().toString());
        assertNull(nextStarted(entry));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void eachPopupsCloseClearsTheCheck() {
        Class<?>[] screens = {EventPopup2Activity.class, EventPopup3Activity.class, EventPopup4Activity.class};
        // Each row lists the close controls of the matching screen; popups 3 and 4 have two each.
        int[][] closes = {{R.id.close}, {R.id.close, R.id.close2}, {R.id.close, R.id.close2}};
        for (int i = 0; i < screens.length; i++) {
            for (int close : closes[i]) {
                // The flag is reset before every click, so each close control is shown to clear it
                // on its own.
                Global.event_chk = true;
                Activity popup = open(screens[i].asSubclass(Activity.class));
                popup.findViewById(close).performClick();
                assertTrue(popup.isFinishing());
                assertFalse(Global.event_chk);
            }
        }
    }
}
