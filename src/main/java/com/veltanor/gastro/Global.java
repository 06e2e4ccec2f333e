package com.veltanor.gastro;

import android.app.Application;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class Global extends Application {
    public static String URL="https://m.society-app.example/";
    /**
     * Starts true in each new process. Closing any event popup sets it to false.
     */
    static boolean event_chk=true;

    @Override
    public void onCreate() {
        super.onCreate();

    }


    /**
     * The cast truncates. At density 1.5, 10 dp gives 15 px and 3 dp gives 4.5, which becomes 4.
     */
    public static int dpToPx(int dp , DisplayMetrics displayMetrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

}
