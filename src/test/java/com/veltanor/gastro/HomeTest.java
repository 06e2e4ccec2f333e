package com.veltanor.gastro;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.veltanor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    @Test
    public void launcherOpensHome() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Intent next = nextStarted(intro);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        assertEquals("\u318d회비 납부 안내", home.noti1.getText().toString());
    }
}
