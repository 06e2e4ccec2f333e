/*
 * Shows one web page in a WebView inside native chrome: a coloured top menu, an optional bottom
 * button bar and a row of days. onCreate loads either the intent's "page" extra or the default
 * glance page, then installs a WebViewClient that handles some URLs in the app: going back,
 * documents, alarm add and remove, and sub pages. It then sends a settings request with the
 * intent's "tab" extra, and the JSON reply sets the colours, builds the bottom buttons and builds
 * one of two day rows. Every bottom button and day starts a new WebActivity with fresh "page" and
 * "tab" extras and finishes the current one, so the intent extras are the only state carried
 * between pages.
 */
package com.veltanor.spring2020;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltanor.gastro.MainActivity;
import com.veltanor.gastro.R;
import com.veltanor.gastro.SideMenuActivity;
import com.veltanor.module.Alarm;
import com.veltanor.module.HttpAsyncTask;
import com.veltanor.module.HttpInterface;
import com.veltanor.module.HttpParam;
import com.veltanor.module.M2WebView;
import com.veltanor.module.PDF;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick handles each view that has this activity as its listener: the back view and the four
 * sub-menu entries are registered in onCreate, and the activity is also passed to the top and
 * bottom helpers.
 */
public class WebActivity extends Activity implements View.OnClickListener{
    /**
     * Setting is called on the WebView before its first load; the back view, the back key and
     * back.php URLs all step back through its history first.
     */
    M2WebView webview;
    SymPoTop symPoTop;
    SymPoBottom symPoBottom;

    /**
     * Created in onCreate; its urls map supplies the glance path that is joined to
     * Global.MAIN_URL.
     */
    Global g;

    //bottom
    ImageView voting;

    //add alram param
    String add_parm;

    String device;

    //top menu
    LinearLayout side_menu,top_menu;
    LinearLayout bottom_layout;
    TextView top_menu_txt;
    LinearLayout days;
    TextView month;
    /**
     * Stays 0 until the settings reply sets it; 1 builds the row of text tabs, 2 builds the row of
     * weekday-and-date cells, and any other value builds no day row.
     */
    int day_type = 0;
    /**
     * Set from the reply: "1" adds three bottom buttons and "2" adds a fourth; any other value,
     * including this default, adds none and leaves bottom_layout as it is.
     */
    String bottom_menu = "0";
    /**
     * Taken from the intent's "tab" extra (0 when absent) and sent with the settings request.
     */
    int tab = 0;
    /**
     * The settings request at the end of onCreate is sent only while this is true.
     */
    boolean glance = false;

    /**
     * Holders for the two day-row styles; the reply makes at most one of them visible.
     */
    LinearLayout day_type1,day_type2;

    /* Sub Menu */
    LinearLayout sub_menu;
    /**
     * After a click on one of these, that entry is drawn highlighted and the other three are drawn
     * plain.
     */
    TextView sub_menu1,sub_menu2,sub_menu3,sub_menu4;

    /* Page Status */
    ImageView back,menu;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s2019_web);
        // Window animations are turned off, and every restart of this activity uses
        // overridePendingTransition(0,0), so moving between days or bottom pages looks like an
        // in-place change.
        getWindow().setWindowAnimations(0);

        g=new Global();

        symPoTop=new SymPoTop(getLayoutInflater(),R.id.sympo_top,this,this);
        symPoBottom=new SymPoBottom(getLayoutInflater(),R.id.sympo_Bottom,this,this);

        prefs = this.getSharedPreferences( "m2comm", Context.MODE_PRIVATE );
        editor = this.prefs.edit();

        webview=findViewById(R.id.webview);
        // The WebView is configured here, before the loadUrl call below.
        webview.Setting(this);

        sub_menu = findViewById(R.id.sub_menu);
        sub_menu1 = findViewById(R.id.sub_menu1);
        sub_menu1.setOnClickListener(this);

        sub_menu2 = findViewById(R.id.sub_menu2);
        sub_menu2.setOnClickListener(this);

        sub_menu3 = findViewById(R.id.sub_menu3);
        sub_menu3.setOnClickListener(this);

        sub_menu4 = findViewById(R.id.sub_menu4);
        sub_menu4.setOnClickListener(this);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        device = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);

        bottom_layout = findViewById(R.id.bottom_layout);
        top_menu = findViewById(R.id.top_menu);
        days = findViewById(R.id.days);
        top_menu_txt = findViewById(R.id.top_menu_txt);
        month = findViewById(R.id.month);

        Intent intent = getIntent();
        day_type1 = findViewById(R.id.day_type1);
        day_type2 = findViewById(R.id.day_type2);
        // Defaults to 0 when the intent has no "tab" extra, for example when it was started by a
        // bottom button.
        tab = intent.getIntExtra("tab",0);

        glance = true;
        // A bottom button or a day names its page. Without one, the glance page is loaded with no
        // query string, and for day_type 1 it is replaced once the settings reply names a
        // matching tab.
        final String page = intent.getStringExtra("page");
        webview.loadUrl(page != null ? page : Global.MAIN_URL+g.urls.get("glance"));


        // Returning true means the app has handled the URL and the WebView does not load it;
        // returning false lets the WebView load it. The checks run in order and the first match
        // wins, so a URL that contains back.php anywhere is treated as back, even if it also ends
        // in .pdf.
        webview.setWebViewClient(new WebViewClient(){
            // 다른 페이지로 이동하려고 할 때, 여기로 빠되게됨.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String str) {
                Log.d("dev",str);

                if(str.contains("back.php")){
                    if(     webview!=null && webview.canGoBack()){
                        webview.goBack();
                    }else{
                        finish();
                    }
                    return true;
                }
                else if(str.endsWith(".pdf")){
                    new PDF(WebActivity.this,str);
                    return  true;
                }
                else if(str.endsWith(".doc")||str.endsWith(".docx")){
                    webview.loadUrl("https://docs.google.com/gview?embedded=true&url="+str);
                    return true;
                } else if(str.contains("glance.php")){
                    return false;
                }
                //alarm
                else if(str.contains("add_alarm.php")){
                    // Parsing goes by position and ignores parameter names: the text after the
                    // first '=' in each of the first four &-separated parts is the schedule id, a
                    // file id, a start-end time range and a URL-encoded title. For example,
                    // "...add_alarm.php?a=12&b=3&c=09:30-10:00&d=Open%20Talk" gives id 12, time
                    // ["09:30","10:00"] and title "Open Talk". A URL with fewer than four parts
                    // makes the indexing throw.
                    String[] value = str.split("&");
                    String sche_id =  value[0].split("=")[1];
                    String file_id =  value[1].split("=")[1];
                    String[] time = value[2].split("=")[1].split("-");
                    String title =  value[3].split("=")[1];

                    //alarm
                    Alarm alarm = new Alarm(WebActivity.this);

                    try {
                        // alarm 10 minutes before the session start
                        if (Integer.parseInt(time[0].split(":")[1]) < 10) {
                            alarm.InsertAlarm(2020, 8, 26,
                                    Integer.parseInt(time[0].split(":")[0]) - 1,
                                    Integer.parseInt(time[0].split(":")[1]) + 50,
                                    Integer.parseInt(sche_id), URLDecoder.decode(title, "UTF-8"));
                        } else {
                            alarm.InsertAlarm(2020, 8, 26,
                                    Integer.parseInt(time[0].split(":")[0]),
                                    Integer.parseInt(time[0].split(":")[1]) - 10,
                                    Integer.parseInt(sche_id), URLDecoder.decode(title, "UTF-8"));
                        }
                        // The toast shows only when InsertAlarm returns without an exception.
                        Toast.makeText(WebActivity.this,"Add Alarm",Toast.LENGTH_SHORT).show();
                    } catch (UnsupportedEncodingException e) {

                        e.printStackTrace();
                    }
                    return true;
                }
                else if(str.contains("remove_alarm.php")){
                    // Only the first segment is read; its value is the same schedule id that was
                    // passed to InsertAlarm when the alarm was added, and it selects the alarm to
                    // delete.
                    String[] value = str.split("&");
                    String sche_id =  value[0].split("=")[1];

                    Alarm alarm = new Alarm(WebActivity.this);
                    alarm.DelAlarm(Integer.parseInt(sche_id));

                    return true;
                }
                else if(str.contains("glance_sub.php")){
                    //sub page
                    Intent intent = new Intent(WebActivity.this,PopWebviewActivity.class);
                    intent.putExtra("paramUrl",str);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(0,0);

                    return true;
                }

                // Any other URL loads in this WebView.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }
        });

        //glance
        HttpAsyncTask task = new HttpAsyncTask(WebActivity.this, new HttpInterface() {
            @Override
            public void onResult(String str){
                try {
                    JSONObject obj = new JSONObject(str);

                    // The reply's colours are hex strings without '#', which is added here before
                    // parsing.
                    top_menu.setBackgroundColor(Color.parseColor("#"+obj.getString("session_topmenu_bg")));
                    top_menu_txt.setTextColor(Color.parseColor("#"+obj.getString("session_topmenu_font")));
                    top_menu.setVisibility(View.VISIBLE);
                    month.setText(obj.getString("mon"));

                    day_type = obj.getInt("day_type");

                    Log.d("day_type",day_type+"__");

                    bottom_menu = obj.getString("bottom_menu");
                    // All bottom buttons share these params: weight 1.0 splits the width equally
                    // among them, and the 1-pixel left margin leaves a thin gap between
                    // neighbours.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    lp.setMargins(1, 0 , 0, 0);
                    if(bottom_menu.equals("1") || bottom_menu.equals("2")) {
                        bottom_layout.setVisibility(View.VISIBLE);
                        ImageView vote = new ImageView(getApplicationContext());
                        bottom_layout.addView(vote);
                        vote.setLayoutParams(lp);
                        vote.setImageResource(R.drawable.bottom_menu01);
                        vote.setBackgroundColor(Color.parseColor("#45455c"));
                        vote.setPadding(50, 5, 50, 5);
                        // Each bottom button starts a fresh WebActivity whose page is the voting
                        // list, with a tab value in the query (-1, none, -2 or -5, in the order
                        // the buttons are added), and finishes this one. Taps on these buttons
                        // therefore replace the current page instead of stacking new ones.
                        vote.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent gIntent = new Intent(WebActivity.this, WebActivity.class);
                                gIntent.putExtra("page", "http://vote.example/voting/php/session/list.php?code=" + Global.CODE + "&tab=-1");
                                startActivity(gIntent);
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        });

                        ImageView ad = new ImageView(getApplicationContext());
                        bottom_layout.addView(ad);
                        ad.setLayoutParams(lp);
                        ad.setImageResource(R.drawable.bottom_menu02);
                        ad.setBackgroundColor(Color.parseColor("#45455c"));
                        ad.setPadding(50, 5, 50, 5);
                        ad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent gIntent = new Intent(WebActivity.this, WebActivity.class);
                                gIntent.putExtra("page", "http://vote.example/voting/php/session/list.php?code=" + Global.CODE);
                                startActivity(gIntent);
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        });

                        ImageView vote2 = new ImageView(getApplicationContext());
                        bottom_layout.addView(vote2);
                        vote2.setLayoutParams(lp);
                        vote2.setImageResource(R.drawable.bottom_menu03);
                        vote2.setBackgroundColor(Color.parseColor("#45455c"));
                        vote2.setPadding(50, 5, 50, 5);
                        vote2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent gIntent = new Intent(WebActivity.this, WebActivity.class);
                                gIntent.putExtra("page", "http://vote.example/voting/php/session/list.php?code=" + Global.CODE + "&tab=-2");
                                startActivity(gIntent);
                                overridePendingTransition(0, 0);
                                finish();
                            }
                        });
                        // The fourth button is added only when bottom_menu is "2".
                        if(bottom_menu.equals("2")){
                            ImageView event = new ImageView(getApplicationContext());
                            bottom_layout.addView(event);
                            event.setLayoutParams(lp);
                            event.setImageResource(R.drawable.bottom_menu02);
                            event.setBackgroundColor(Color.parseColor("#45455c"));
                            event.setPadding(50, 5, 50, 5);
                            event.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent gIntent = new Intent(WebActivity.this, WebActivity.class);
                                    gIntent.putExtra("page", "http://vote.example/voting/php/session/list.php?code=" + Global.CODE + "&tab=-5");
                                    startActivity(gIntent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                }
                            });
                        }

                    }
                    // Separate params give each day tab an equal share of the row width.
                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    // The "day" value is read as text and parsed into an array. It is final so the
                    // click listeners created below can read it later. Type 1 entries need "tab"
                    // and "name"; type 2 entries need "week", "day" and "tab".
                    final JSONArray day = new JSONArray(obj.getString("day"));
                    if(day_type == 1){
                        day_type1.setVisibility(View.VISIBLE);
                        for(int i = 0  ; i<day.length() ; i++){
                            TextView day_txt = new TextView(getApplicationContext());
                            day_type1.addView(day_txt);
                            day_txt.setLayoutParams(lp1);
                            day_txt.setTextSize(16);
                            // The highlighted entry also reloads the page with its tab in the
                            // query, unless the intent named a page. When no entry matches the
                            // reply's "tab", nothing is highlighted and the page loaded in
                            // onCreate stays.
                            if(day.getJSONObject(i).getInt("tab") == obj.getInt("tab")){
                                day_txt.setTextColor(Color.parseColor("#"+obj.getString("menu_font_on")));
                                day_txt.setBackgroundColor(Color.parseColor("#"+obj.getString("menu_bg_on")));
                                day_txt.setTypeface(day_txt.getTypeface(), Typeface.BOLD);
                                if(page == null) webview.loadUrl(Global.MAIN_URL+g.urls.get("glance")+"?code="+Global.CODE+"&tab="+day.getJSONObject(i).getInt("tab"));
                            }else{
                                day_txt.setTextColor(Color.parseColor("#"+obj.getString("menu_font")));
                                day_txt.setBackgroundColor(Color.parseColor("#"+obj.getString("menu_bg")));
                                day_txt.setTypeface(day_txt.getTypeface(), Typeface.NORMAL);
                            }
                            day_txt.setText(day.getJSONObject(i).getString("name"));
                            day_txt.setGravity(Gravity.CENTER);
                            // The loop index is copied into a final local so that each listener
                            // keeps its own entry.
                            final int finalI = i;
                            day_txt.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The new activity gets the entry's tab both as the "tab"
                                    // extra, which goes into its settings request, and in the
                                    // "page" query. If reading the entry throws, the intent starts
                                    // with no extras, so the new activity uses tab 0 and the
                                    // default glance page.
                                    Intent gIntent = new Intent(WebActivity.this, WebActivity.class);
                                    try {
                                        gIntent.putExtra("tab", day.getJSONObject(finalI).getInt("tab"));
                                        gIntent.putExtra("page", "http://vote.example/voting/php/session/glance.php?code=" + Global.CODE + "&tab=" + day.getJSONObject(finalI).getInt("tab"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(gIntent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                }
                            });

                        }
                    }else if(day_type == 2){
                        day_type2.setVisibility(View.VISIBLE);
                        for(int i = 0  ; i<day.length() ; i++){
                            // Each day becomes a 40x42 dp vertical cell: the weekday label on top,
                            // and below it a 25 dp circle with the date number drawn over it.
                            LinearLayout day_layout = new LinearLayout(getApplicationContext());
                            days.addView(day_layout);
                            // getLayoutParams is read right after addView because a view only gets
                            // layout params when it is added to a parent; sizing it before the add
                            // would find none.
                            day_layout.getLayoutParams().width = dpToPx(40);
                            day_layout.getLayoutParams().height = dpToPx(42);
                            day_layout.setGravity(Gravity.CENTER);
                            day_layout.setOrientation(LinearLayout.VERTICAL);

                            TextView name = new TextView(getApplicationContext());
                            day_layout.addView(name);
                            name.setGravity(Gravity.CENTER);
                            name.setTextSize(10);
                            name.setText(day.getJSONObject(i).getString("week"));
                            name.setTypeface(null, Typeface.BOLD);
                            name.setTextColor(Color.parseColor("#282828"));

                            // A FrameLayout draws its children on top of each other, so the date
                            // text sits centred over the circle image.
                            FrameLayout layout = new FrameLayout(getApplicationContext());
                            day_layout.addView(layout);
                            layout.getLayoutParams().width = dpToPx(25);
                            layout.setPadding(0,5,0,0);

                            ImageView circle = new ImageView(getApplicationContext());
                            layout.addView(circle);
                            circle.getLayoutParams().width = dpToPx(25);
                            circle.getLayoutParams().height = dpToPx(25);
                            circle.setImageResource(R.drawable.cir);
                            // Every circle starts light grey; only the selected day's circle is
                            // recoloured below.
                            circle.setColorFilter(Color.parseColor("#e3e5ec"));

                            TextView val = new TextView(getApplicationContext());
                            layout.addView(val);
                            val.getLayoutParams().width = dpToPx(25);
                            val.getLayoutParams().height = dpToPx(25);
                            val.setGravity(Gravity.CENTER);
                            val.setTextSize(13);
                            val.setText(day.getJSONObject(i).getString("day"));
                            // A tab of -1 marks a day that can't be chosen: it shows grey text, is
                            // not bold and gets no click listener.
                            if (day.getJSONObject(i).getInt("tab") == -1) {
                                val.setTextColor(Color.parseColor("#9fa1a9"));
                            }else {
                                final int finalI = i;
                                day_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent gIntent = new Intent(WebActivity.this, WebActivity.class);
                                        try {
                                            Log.d("dev","http://vote.example/voting/php/session/glance.php?code=" + Global.CODE + "&tab=" + day.getJSONObject(finalI).getInt("tab"));
                                            gIntent.putExtra("page", "http://vote.example/voting/php/session/glance.php?code=" + Global.CODE + "&tab=" + day.getJSONObject(finalI).getInt("tab"));
                                            gIntent.putExtra("tab", day.getJSONObject(finalI).getInt("tab"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        startActivity(gIntent);
                                        overridePendingTransition(0, 0);
                                        finish();
                                    }
                                });
                                val.setTypeface(null, Typeface.BOLD);
                                // The selected day shows white text on a circle in the reply's
                                // session_day_bg colour. Unlike the type 1 row, choosing it here
                                // does not reload the WebView.
                                if (day.getJSONObject(i).getInt("tab") == obj.getInt("tab")) {

                                    val.setTextColor(Color.parseColor("#ffffff"));
                                    circle.setColorFilter(Color.parseColor("#" + obj.getString("session_day_bg")));

                                } else {
                                    val.setTextColor(Color.parseColor("#282828"));
                                }
                            }
                        }

                    }

                } catch (JSONException e) {
                    Log.d("glanceError",e.toString());
                    e.printStackTrace();
                }
            }
        });
        // The request sends the target URL, the intent's tab and Global.CODE as parameters; its
        // reply is handled by onResult above.
        if(glance) {
            task.execute(new HttpParam("url", "http://vote.example/voting/php/session/get_set.php"), new HttpParam("tab",""+tab),
                    new HttpParam("code",Global.CODE));
        }
    }
    /**
     * applyDimension multiplies dp by the display density and the cast drops the fraction: 40 dp
     * at density 2.0 gives 80 px, and 25 dp at density 1.5 gives 37.5, which becomes 37.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        // The back key first steps back through the WebView's history; only when there is no
        // history left does the default handling run.
        if( webview != null && keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()){
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, ev);
    }
    @Override
    public void onClick(View view) {

        // Built before the switch so the home case can use it as it is; the menu case replaces it.
        Intent gIntent = new Intent(this,MainActivity.class);

        switch (view.getId()){
            // Behaves like a back.php link: steps back through the WebView's history, or finishes
            // the activity when there is none.
            case R.id.back:
                if( webview != null && webview.canGoBack()){
                    webview.goBack();
                }else{
                    finish();
                }
                break;
            // CLEAR_TOP returns to an existing MainActivity instead of stacking a new one, and
            // this activity finishes.
            case R.id.home:
                gIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(gIntent);
                finish();
                overridePendingTransition(0,0);
                break;
            // The side menu opens above this activity, which is not finished, so closing the menu
            // comes back to the same page.
            case R.id.menu:
                gIntent = new Intent(this,SideMenuActivity.class);
                gIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(gIntent);

                break;
            // The four sub-menu cases only change the highlight and the title text; none of them
            // loads a page in the WebView.
            case R.id.sub_menu1:

                sub_menu1.setBackgroundColor(Color.parseColor("#3762aa"));
                sub_menu2.setBackgroundColor(Color.parseColor("#ecf0f5"));
                sub_menu3.setBackgroundColor(Color.parseColor("#ecf0f5"));
                sub_menu4.setBackgroundColor(Color.parseColor("#ecf0f5"));

                sub_menu1.setTextColor(Color.parseColor("#ffffff"));
                sub_menu2.setTextColor(Color.parseColor("#454545"));
                sub_menu3.setTextColor(Color.parseColor("#454545"));
                sub_menu4.setTextColor(Color.parseColor("#454545"));

                top_menu_txt.setText("Invited Speakers");
                break;

            case R.id.sub_menu2:

                sub_menu2.setBackgroundColor(Color.parseColor("#3762aa"));
                sub_menu1.setBackgroundColor(Color.parseColor("#ecf0f5"));
                sub_menu3.setBackgroundColor(Color.parseColor("#ecf0f5"));
                sub_menu4.setBackgroundColor(Color.parseColor("#ecf0f5"));

                sub_menu2.setTextColor(Color.parseColor("#ffffff"));
                sub_menu1.setTextColor(Color.parseColor("#454545"));
                sub_menu3.setTextColor(Color.parseColor("#454545"));
                sub_menu4.setTextColor(Color.parseColor("#454545"));

                top_menu_txt.setText("On-Site Registration");

                break;

            case R.id.sub_menu3:

                sub_menu3.setBackgroundColor(Color.parseColor("#3762aa"));
                sub_menu2.setBackgroundColor(Color.parseColor("#ecf0f5"));
                sub_menu1.setBackgroundColor(Color.parseColor("#ecf0f5"));
                sub_menu4.setBackgroundColor(Color.parseColor("#ecf0f5"));

                sub_menu3.setTextColor(Color.parseColor("#ffffff"));
                sub_menu2.setTextColor(Color.parseColor("#454545"));
                sub_menu1.setTextColor(Color.parseColor("#454545"));
                sub_menu4.setTextColor(Color.parseColor("#454545"));

                top_menu_txt.setText("Overview");

                break;

            case R.id.sub_menu4:
                sub_menu4.setBackgroundColor(Color.parseColor("#3762aa"));
                sub_menu2.setBackgroundColor(Color.parseColor("#ecf0f5"));
                sub_menu3.setBackgroundColor(Color.parseColor("#ecf0f5"));
                sub_menu1.setBackgroundColor(Color.parseColor("#ecf0f5"));

                sub_menu4.setTextColor(Color.parseColor("#ffffff"));
                sub_menu2.setTextColor(Color.parseColor("#454545"));
                sub_menu3.setTextColor(Color.parseColor("#454545"));
                sub_menu1.setTextColor(Color.parseColor("#454545"));

                top_menu_txt.setText("Contact Us");

        }
    }
}
