/*
 * Holds app-wide settings as static fields: event code, server addresses, top and bottom bar text,
 * colors and layout ids. wh_setting measures the screen size that the scaling views use. Each
 * instance carries lists of relative page paths. Spring2020Main picks these by array index and
 * joins them to a host inside the web view screen.
 */
package com.veltanor.training2020s;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.veltanor.gastro.R;

import java.util.HashMap;

public class Global {


    public static String CODE = "kddw2020s2";
    static public String DOMAIN_CONTENT_COMPARE = "content-host.example";
    static public String CONTENT_URL= "https://content-host.example"; // 콘텐츠 https 입력킬것

    static public String DOMAIN_MAIN_COMPARE = "main-server.example";
    static public String MAIN_URL= "https://main-server.example/voting"; //로그인 https 입력킬것


    static public String TOP_TITLE ="2020 분과전문의 연수교육";
    static public String TOP_TITLE_TEXT_COLOR ="#ffffff";
    static public String TOP_LAYOUT_BACK_COLOR ="#445260";
    static public int TOP_LAYOUT_ID = R.layout.spring2020_top;

    static public String BOTTOM_LAYOUT_BACK_COLOR ="#515151";
    static public int BOTTOM_LAYOUT_ID = R.layout.spring2020_bottom;

    public static int[] wh_setting(Context context) {
        // 유저의 기기의 실제 사이즈 가져오기
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);

        // 상단바 높이 구하기
        int statusBarHeight = 0;
        // Looks up the platform's status_bar_height dimension by name. A result of 0 means not
        // found, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        // 화면 크기 구하기
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        // getSize fills size with the default display's width and height in pixels.
        display.getSize(size);

        // From API 28 (P) on, the status bar is not subtracted. Below that, for example, 1920
        // minus 72 gives 1848.
        statusBarHeight = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? 0 : statusBarHeight; // 상단바높이 27 버전 까지
        //가로,세로
        return new int[]{size.x, size.y - statusBarHeight};
    }

    /**
     * Double-brace initialization builds an anonymous HashMap subclass for each Global instance.
     * lecture_list is a full address with CODE appended, while the other entries are relative
     * paths.
     */
    public HashMap<String, String> urls = new HashMap<String, String>() {{

        put("lecture_list", "http://main-server.example/voting/php/session/get_session.php?code="+CODE); //강의록
        put("question", "/question/post.php"); //질문등록
        put("glance", "/php/session/glance.php"); //1 Glance 결과보기

    }};

    /**
     * Order matters, because Spring2020Main.onClick reads indexes 0 to 3 by position.
     */
    public String[] mainUrls = {
            "/abstract/2020_lecture/app/html/workshop_message.html",
            "/php/session/list.php",
            "/php/abstract/category.php",
            "/php/feedback/view.php?title=피드백"

    };

    public String[] bottomUrls = {
            "/php/session/list.php?tab=-1" ,
            "/php/session/list.php?tab=-2"
    };

    /**
     * Index 3 is the venue page that the tranBt button opens.
     */
    public String[] menuUrls = {
            "/abstract/2020_lecture/app/html/workshop_message.html" ,
            "/php/session/list.php",
            "/php/abstract/category.php",
            "/abstract/2020_lecture/app/html/workshop_venue.html",
            "/php/feedback/view.php?title=피드백",
            "/php/bbs/list.php"
    };

    private String[] imgExts = {
            "jpeg",
            "gif",
            "jpeg",
            "jpg",
            "png"
    };

    /**
     * Checks for the text anywhere in the url, not only at its end. For example, "/a.png?x=1"
     * returns true. A null url throws NullPointerException.
     */
    public boolean imgExtSearch(String url) {

        for (String ext : imgExts) {
            if (url.contains(ext)) {
                return true;
            }
        }
        return false;
    }

}
