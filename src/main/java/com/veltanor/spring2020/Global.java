/*
 * Holds one conference's fixed settings: its code, server addresses, bar layouts and colors, and
 * relative page paths. The static values are read directly. The path tables are instance fields,
 * so callers such as Question create a Global and join a path onto MAIN_URL.
 */
package com.veltanor.spring2020;

import com.veltanor.gastro.R;

import java.util.HashMap;

/**
 * The spring 2020 conference's settings: its code, servers, bars and pages.
 */
public class Global {

    /**
     * Sent as the "code" field with each question that Question posts.
     */
    public static String CODE = "kddw2020s";
    /**
     * The host of CONTENT_URL without a scheme; DOMAIN_MAIN_COMPARE is likewise the host of
     * MAIN_URL.
     */
    static public String DOMAIN_CONTENT_COMPARE = "content-host.example";
    static public String CONTENT_URL = "https://content-host.example";

    static public String DOMAIN_MAIN_COMPARE = "main-server.example";
    /**
     * Not final, so AppTest can point it at its own server.
     */
    static public String MAIN_URL = "https://main-server.example/voting";

    static public String TOP_TITLE = "2020 춘계학술대회";
    static public String TOP_TITLE_TEXT_COLOR = "#ffffff";
    static public String TOP_LAYOUT_BACK_COLOR = "#2d5b9a";
    static public int TOP_LAYOUT_ID = R.layout.spring2020_top;

    static public String BOTTOM_LAYOUT_BACK_COLOR = "#3a3a4a";
    static public int BOTTOM_LAYOUT_ID = R.layout.spring2020_bottom;

    /**
     * Uses double-brace initialization: an anonymous HashMap subclass fills itself, so each new
     * Global builds its own map.
     */
    public HashMap<String, String> urls = new HashMap<String, String>() {{
        put("question", "/question/post.php"); //질문등록
        put("glance", "/php/session/glance.php"); //Glance 결과보기
    }};

    // the main screen's tiles: 인사말, 온라인 학술대회, 프로그램, 강의록, 평점안내, 피드백
    public String[] mainUrls = {
            "/abstract/2020_spring/app/html/workshop_message.html",
            "/abstract/2020_spring/app/html/online.html",
            "/php/session/list.php",
            "/php/abstract/category.php",
            "/abstract/2020_spring/app/html/workshop_credit.html",
            "/php/feedback/view.php?title=피드백"
    };

    /**
     * Session list pages that differ only in their tab value.
     */
    public String[] bottomUrls = {
            "/php/session/list.php?tab=-1",
            "/php/session/list.php?tab=-2"
    };

    // the menu's pages: 인사말, 프로그램, 강의록, 평점안내, 피드백, 공지사항, 온라인 학술대회
    public String[] menuUrls = {
            "/abstract/2020_spring/app/html/workshop_message.html",
            "/php/session/list.php",
            "/php/abstract/category.php",
            "/abstract/2020_spring/app/html/workshop_credit.html",
            "/php/feedback/view.php?title=피드백",
            "/php/bbs/list.php",
            "/abstract/2020_spring/app/html/online.html"
    };
}
