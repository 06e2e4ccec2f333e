package com.veltanor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.veltanor.gastro.MainActivity;
import com.veltanor.gastro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start (mvn -q test -Dtest=Start): starts the stand-in server, points the app at it,
 * launches the manifest's launcher activity, follows what it starts to the home screen, lets the home
 * screen load and prints the notice rows it shows.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (!(activity instanceof MainActivity)) {
            System.out.println("started " + intent.getComponent().getShortClassName());
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = nextStarted(activity);
        }
        settle();
        for (int row : new int[]{R.id.noti1, R.id.noti2, R.id.noti3}) {
            System.out.println(((TextView) activity.findViewById(row)).getText());
        }
    }
}
