/*
 * Shows conference pages in an embedded WebView and builds native controls around them from a
 * settings request. onCreate loads the intent's "page" URL or the default glance page, installs a
 * WebViewClient that handles back, document, alarm and popup URLs itself, then posts the intent's
 * tab and the code to a settings endpoint. The JSON reply colors the top bar, adds bottom-menu
 * buttons and builds a day selector in one of two layouts. Picking a day or a bottom button starts
 * a fresh WebActivity with new extras and finishes this one, so state passes between screens only
 * through intent extras. The hardware back key, the back button and back.php all walk WebView
 * history before leaving.
 */
package com.veltanor.training2020s;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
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
import com.veltanor.spring2020.PopWebviewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the back button and the four sub-menu tabs registered in
 * onCreate; onClick dispatches on the view id.
 */
public class WebActivity extends Activity implements View.OnClickListener{

    /**
     * Supplies MAIN_URL, the urls map and CODE, which the default page, the glance reload and the
     * settings request all use.
     */
    Global g;

    TextView sub_menu1, sub_menu2, sub_menu3, sub_menu4;
    LinearLayout sub_menu, day_type1, day_type2, days;

    SymPoTop symPoTop;
    SymPoBottom symPoBottom;
    ImageView menu, back, voting;

    LinearLayout top_menu, side_menu, bottom_layout;
    TextView top_menu_txt, month;

    String device;
    String add_parm;

    M2WebView webview;
    /**
     * Set from the settings response: 1 builds the text tab strip, 2 builds calendar-style day
     * cells, and any other value shows no day selector. Stays 0 until the response arrives.
     */
    int day_type = 0;
    /**
     * Set from the settings response: "1" adds three bottom buttons, "2" adds four, anything else
     * adds none and leaves the bottom bar hidden.
     */
    String bottom_menu = "0";

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Read from the intent with default 0 and sent as the "tab" parameter of the settings request.
     */
    int tab = 0;
    boolean glance = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s2019_web);

        // Together with overridePendingTransition(0,0) at every relaunch, this makes a switch
        // between WebActivity instances look like an in-place page change.
        getWindow().setWindowAnimations(0);
        g = new Global();

        symPoTop = new SymPoTop(getLayoutInflater(), R.id.sympo_top, this, this);
        symPoBottom = new SymPoBottom(getLayoutInflater(), R.id.sympo_Bottom, this, this);

        // Preferences are opened by name in private mode, so other screens of the app that open
        // the same name share these values.
        prefs = getSharedPreferences("m2comm", Activity.MODE_PRIVATE);
        editor = prefs.edit();

        webview = findViewById(R.id.webview);
        // The custom WebView is configured with this activity before any URL is loaded into it.
        webview.Setting(this);

        sub_menu = findViewById(R.id.sub_menu);

        sub_menu1 = findViewById(R.id.sub_menu1);sub_menu1.setOnClickListener(this);
        sub_menu2 = findViewById(R.id.sub_menu2);sub_menu2.setOnClickListener(this);
        sub_menu3 = findViewById(R.id.sub_menu3);sub_menu3.setOnClickListener(this);
        sub_menu4 = findViewById(R.id.sub_menu4);sub_menu4.setOnClickListener(this);

        back = findViewById(R.id.back);back.setOnClickListener(this);

        // Per-device identifier string from the system's secure settings.
        device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        bottom_layout = findViewById(R.id.bottom_layout);

        top_menu = findViewById(R.id.top_menu);
        days = findViewById(R.id.days);
        top_menu_txt = findViewById(R.id.top_menu_txt);
        month = findViewById(R.id.month);

        Intent i_web = getIntent();
        day_type1 = findViewById(R.id.day_type1);
        day_type2 = findViewById(R.id.day_type2);

        // Bottom-menu buttons start this activity with only a "page" extra, so in that case tab
        // falls back to 0.
        tab = i_web.getIntExtra("tab", 0);
        glance = true;
        // This is the initial page: the one a bottom button or a day names, or else the glance
        // page, which is replaced once the settings response finds the matching day tab.
        final String page = i_web.getStringExtra("page");
        webview.loadUrl(page != null ? page : g.MAIN_URL + g.urls.get("glance"));


        // Returning true tells the WebView the app has handled the URL and it must not load it;
        // returning false lets it load the URL normally. Branches are tested top to bottom and the
        // first match wins.
        webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Log.d("webdebug", url);

                // A link to back.php behaves like the back button: step back in WebView history,
                // or close the activity when there is none.
                if(url.contains("back.php")){
                    if(webview != null && webview.canGoBack())
                        webview.goBack();
                    else
                        finish();
                    return true;
                }
                else if(url.endsWith(".pdf")){

                    new PDF(WebActivity.this, url);
                    return true;
                }
                else if(url.endsWith(".doc") || url.endsWith(".docx")){

                    // .doc and .docx links are reloaded through the Google Docs viewer inside the
                    // same WebView.
                    webview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
                    return true;
                }
                else if(url.contains("glance.php")){
                    return false;
                }
                else if(url.contains("add_alarm.php")){
                    // Values are taken by position, not by key: the URL is split on '&' and each
                    // part's text after its first '='. For
                    // "add_alarm.php?id=7&sympo_code=A1&time=09:05-10:00&title=Opening" this gives
                    // id "7", sympo_code "A1", time "09:05" (the part before '-') and title
                    // "Opening".
                    String[] arr = url.split("&");

                    String id = arr[0].split("=")[1];
                    String sympo_code = arr[1].split("=")[1];
                    String time = arr[2].split("=")[1].split("-")[0];
                    String title = arr[3].split("=")[1];

                    Alarm alarm = new Alarm(WebActivity.this);

                    // When minutes are under 10 the hour is lowered by one and 50 is added: 09:05
                    // becomes hour 8, minute 55, while 09:30 becomes hour 9, minute 20. The year,
                    // month and day are fixed arguments, and the parsed id and URL-decoded title
                    // are passed with them.
                    try {
                        // Schedule the alarm 10 minutes before the session start
                        if(Integer.parseInt(time.split(":")[1]) < 10)
                            alarm.InsertAlarm(2020, 8, 26, Integer.parseInt(time.split(":")[0])-1, Integer.parseInt(time.split(":")[1])+50, Integer.parseInt(id), URLDecoder.decode(title, "UTF-8"));
                        else
                            alarm.InsertAlarm(2020, 8, 26, Integer.parseInt(time.split(":")[0]), Integer.parseInt(time.split(":")[1])-10, Integer.parseInt(id), URLDecoder.decode(title, "UTF-8"));
                        Toast.makeText(WebActivity.this, "Add Alarm", Toast.LENGTH_SHORT).show();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();

                    }

                    return true;
                }
                else if(url.contains("remove_alarm.php")){
                    // Only the first value, the id, is read, in the same position as in
                    // add_alarm.php, so the id given to InsertAlarm is the one that reaches
                    // DelAlarm.
                    String[] arr = url.split("&");
                    String id = arr[0].split("=")[1];
                    Alarm alarm = new Alarm(WebActivity.this);
                    alarm.DelAlarm(Integer.parseInt(id));
                    return true;
                }
                else if(url.contains("glance_sub.php")){

                    // Glance sub-pages open in the popup activity, which receives the whole
                    // clicked URL as "paramUrl"; CLEAR_TOP brings an existing instance to the
                    // front and removes any activities above it.
                    Intent newIntent = new Intent(WebActivity.this, PopWebviewActivity.class);
                    newIntent.putExtra("paramUrl", url);
                    newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(newIntent);
                    overridePendingTransition(0,0);
                    return true;
                }

                // Every other URL is loaded by the WebView itself.
                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url)
            {
            }
        });



        // Builds the native controls from the settings JSON. A JSONException, such as a missing
        // key or wrong type, stops at that point and is only logged, and any views already changed
        // keep their changes.
        HttpAsyncTask api_task = new HttpAsyncTask(WebActivity.this, new HttpInterface() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Colors arrive as bare hex digits and are prefixed with '#' so
                    // Color.parseColor accepts them.
                    top_menu.setBackgroundColor(Color.parseColor("#" + object.getString("session_topmenu_bg")));
                    top_menu_txt.setTextColor(Color.parseColor("#" + object.getString("session_topmenu_font")));

                    top_menu.setVisibility(View.VISIBLE);

                    month.setText(object.getString("mon"));

                    day_type = object.getInt("day_type");
                    Log.d("day_type", day_type + "__");

                    bottom_menu = object.getString("bottom_menu");

                    // Every bottom button gets this same weight-1 params object, so the buttons
                    // split the bar width equally, and the 1 px left margin shows the background
                    // between them as a divider.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    params.setMargins(1,0,0,0);

                    // Both values add the same three buttons; "2" also adds a fourth further down.
                    if(bottom_menu.equals("1") || bottom_menu.equals("2")){
                        bottom_layout.setVisibility(View.VISIBLE);
                        ImageView menu1 = new ImageView(getApplicationContext());
                        bottom_layout.addView(menu1);
                        menu1.setLayoutParams(params);
                        menu1.setImageResource(R.drawable.bottom_menu01);
                        menu1.setBackgroundColor(Color.parseColor("#45455c"));
                        menu1.setPadding(50, 5, 50, 5);
                        menu1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each bottom button starts a new WebActivity with only a "page"
                                // extra and finishes this one, so the back key does not return to
                                // the old screen.
                                Intent i = new Intent(WebActivity.this, WebActivity.class);
                                i.putExtra("page", "http://conference-voting.example/voting/php/session/list.php?code=" + g.CODE + "&tab=-1");
                                startActivity(i);
                                overridePendingTransition(0,0);
                                finish();
                            }
                        });
                        ImageView menu2 = new ImageView(getApplicationContext());
                        bottom_layout.addView(menu2);
                        menu2.setLayoutParams(params);
                        menu2.setImageResource(R.drawable.bottom_menu02);
                        menu2.setBackgroundColor(Color.parseColor("#45455c"));
                        menu2.setPadding(50, 5, 50, 5);
                        menu2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(WebActivity.this, WebActivity.class);
                                i.putExtra("page", "http://conference-voting.example/voting/php/session/list.php?code=" + g.CODE);
                                startActivity(i);
                                overridePendingTransition(0,0);
                                finish();
                            }
                        });
                        ImageView menu3 = new ImageView(getApplicationContext());
                        bottom_layout.addView(menu3);
                        menu3.setLayoutParams(params);
                        menu3.setImageResource(R.drawable.bottom_menu03);
                        menu3.setBackgroundColor(Color.parseColor("#45455c"));
                        menu3.setPadding(50, 5, 50, 5);
                        menu3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(WebActivity.this, WebActivity.class);
                                i.putExtra("page", "http://conference-voting.example/voting/php/session/list.php?code=" + g.CODE + "&tab=-2");
                                startActivity(i);
                                overridePendingTransition(0,0);
                                finish();
                            }
                        });
                        // The fourth button reuses the second button's image but points at a
                        // different tab value.
                        if(bottom_menu.equals("2")) {
                            ImageView menu4 = new ImageView(getApplicationContext());
                            bottom_layout.addView(menu4);
                            menu4.setLayoutParams(params);
                            menu4.setImageResource(R.drawable.bottom_menu02);
                            menu4.setBackgroundColor(Color.parseColor("#45455c"));
                            menu4.setPadding(50, 5, 50, 5);
                            menu4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(WebActivity.this, WebActivity.class);
                                    i.putExtra("page", "http://conference-voting.example/voting/php/session/list.php?code=" + g.CODE + "&tab=-5");
                                    startActivity(i);
                                    overridePendingTransition(0,0);
                                    finish();
                                }
                            });
                        }
                    }

                    // The array is read as a string and parsed again; org.json's getString returns
                    // an array value's JSON text, so this accepts the array either inline or as an
                    // encoded string.
                    final JSONArray day = new JSONArray(object.getString("day"));
                    if(day_type == 1){

                        day_type1.setVisibility(View.VISIBLE);
                        // Weight 1 on every day item gives each day name an equal share of the
                        // strip width.
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);


                        for(int i = 0 ; i < day.length() ; i++){
                            final TextView item = new TextView(getApplicationContext());
                            day_type1.addView(item);
                            item.setLayoutParams(params1);
                            item.setTextSize(16);

                            // The server echoes the selected tab in "tab". The day whose tab
                            // matches is highlighted, and its glance page replaces the one loaded
                            // in onCreate unless the intent named a page.
                            if(day.getJSONObject(i).getInt("tab") == object.getInt("tab")){
                                item.setTextColor(Color.parseColor("#" + object.getString("menu_font_on")));
                                item.setBackgroundColor(Color.parseColor("#" + object.getString("menu_bg_on")));
                                item.setTypeface(item.getTypeface(), Typeface.BOLD);
                                if(page == null) webview.loadUrl(g.MAIN_URL + g.urls.get("glance") + "?code=" + g.CODE + "&tab=" + day.getJSONObject(i).getInt("tab"));
                            }
                            else{
                                item.setTextColor(Color.parseColor("#" + object.getString("menu_font")));
                                item.setBackgroundColor(Color.parseColor("#" + object.getString("menu_bg")));
                                item.setTypeface(item.getTypeface(), Typeface.NORMAL);
                            }

                            item.setText(day.getJSONObject(i).getString("name"));
                            item.setGravity(Gravity.CENTER);

                            // The loop variable changes on each pass, so a final copy is needed
                            // for the anonymous listener to capture this day's index.
                            final int finalI = i;
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // The new instance gets both extras: "tab" is sent with its
                                    // settings request so the same day is highlighted, and "page"
                                    // is non-null, so the glance reload in onResult is skipped
                                    // there.
                                    Intent i = new Intent(WebActivity.this, WebActivity.class);
                                    try {
                                        i.putExtra("tab", day.getJSONObject(finalI).getInt("tab"));
                                        i.putExtra("page", "http://conference-voting.example/voting/php/session/glance.php?code=" + g.CODE + "&tab=" + day.getJSONObject(finalI).getInt("tab"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    startActivity(i);
                                    overridePendingTransition(0,0);
                                    finish();
                                }

                            });
                        }
                    }
                    else if(day_type == 2){
                        day_type2.setVisibility(View.VISIBLE);

                        // Each day becomes a 40 x 42 dp vertical cell: a small weekday label above
                        // a 25 dp circle with the date number drawn over it in a FrameLayout.
                        for(int i = 0 ; i < day.length() ; i++){
                            LinearLayout ll_day = new LinearLayout(getApplicationContext());
                            days.addView(ll_day);
                            // getLayoutParams returns the params the parent created in addView, so
                            // each view is added to its parent before its size is set here.
                            ll_day.getLayoutParams().width = dpToPx(40);
                            ll_day.getLayoutParams().height = dpToPx(42);
                            ll_day.setGravity(Gravity.CENTER);
                            ll_day.setOrientation(LinearLayout.VERTICAL);

                            TextView week = new TextView(getApplicationContext());
                            ll_day.addView(week);
                            week.setGravity(Gravity.CENTER);
                            week.setTextSize(10);
                            week.setText(day.getJSONObject(i).getString("week"));
                            week.setTypeface(null, Typeface.BOLD);
                            week.setTextColor(Color.parseColor("#282828"));

                            FrameLayout f_day = new FrameLayout(getApplicationContext());
                            ll_day.addView(f_day);
                            f_day.getLayoutParams().width = dpToPx(25);
                            f_day.setPadding(0,5,0,0);

                            ImageView cir = new ImageView(getApplicationContext());
                            f_day.addView(cir);
                            cir.getLayoutParams().width = dpToPx(25);
                            cir.getLayoutParams().height = dpToPx(25);
                            cir.setImageResource(R.drawable.cir);
                            cir.setColorFilter(Color.parseColor("#e3e5ec"));

                            final TextView date = new TextView(getApplicationContext());
                            f_day.addView(date);
                            date.getLayoutParams().width = dpToPx(25);
                            date.getLayoutParams().height = dpToPx(25);
                            date.setGravity(Gravity.CENTER);
                            date.setTextSize(13);
                            date.setText(day.getJSONObject(i).getString("day"));
                            // A day with tab -1 gets gray text and no click listener, so it shows
                            // but cannot be chosen.
                            if(day.getJSONObject(i).getInt("tab") == -1) date.setTextColor(Color.parseColor("#9fa1a9"));
                            else {
                                final int finalI = i;

                                ll_day.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent i = new Intent(WebActivity.this, WebActivity.class);
                                        try {
                                            Log.d("webdebug", "http://conference-voting.example/voting/php/session/glance.php?code=" + g.CODE + "&tab=" + day.getJSONObject(finalI).getInt("tab"));
                                            i.putExtra("page", "http://conference-voting.example/voting/php/session/glance.php?code=" + g.CODE + "&tab=" + day.getJSONObject(finalI).getInt("tab"));
                                            i.putExtra("tab", day.getJSONObject(finalI).getInt("tab"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        startActivity(i);
                                        overridePendingTransition(0,0);
                                        finish();
                                    }
                                });
                                date.setTypeface(null, Typeface.BOLD);
                                // The day matching the response's tab gets white text on a circle
                                // tinted with session_day_bg; the other selectable days keep the
                                // plain circle with dark text.
                                if(day.getJSONObject(i).getInt("tab") == object.getInt("tab")){
                                    date.setTextColor(Color.parseColor("#ffffff"));
                                    cir.setColorFilter(Color.parseColor("#" + object.getString("session_day_bg")));
                                }
                                else
                                    date.setTextColor(Color.parseColor("#282828"));

                            }

                        }
                    }

                } catch(JSONException e){
                    // A parse failure is logged under the "glanceError" tag; the WebView content
                    // is not affected.
                    Log.d("glanceError", e.toString());
                    e.printStackTrace();
                }
            }
        });
        // The endpoint is passed as a parameter named "url" together with the tab from the intent
        // and the code from Global.
        if(glance) api_task.execute(new HttpParam("url", "http://conference-voting.example/voting/php/session/get_set.php"),new HttpParam("tab", ""+tab),new HttpParam("code", g.CODE));

    }

    /**
     * Converts density-independent pixels to pixels for this screen, truncating toward zero: 25 dp
     * at density 3.0 gives 75, and at density 1.5 gives 37.5, stored as 37.
     */
    private int dpToPx(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * The hardware back key first steps back through WebView history; only when there is none does
     * it reach the default handling, which closes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(this.webview != null)
        {
            //Go back when webView has history
            if(keyCode == KeyEvent.KEYCODE_BACK && this.webview.canGoBack())
            {
                this.webview.goBack();
                return true;
            }
        }

        //Define action for key otherwise
        return super.onKeyDown( keyCode, event );
    }
    @Override
    public void onClick(View view) {
        // The back button uses the same history-first rule as back.php and the hardware back key.
        switch (view.getId()){
            case R.id.back:
                if(webview != null && webview.canGoBack())
                    webview.goBack();
                else
                    finish();
                break;
            // CLEAR_TOP brings an existing MainActivity to the front and removes the activities
            // above it; this screen is also finished.
            case R.id.home:
                Intent i_home = new Intent(this, MainActivity.class);
                i_home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i_home);
                finish();
                overridePendingTransition(0,0);
                break;
            // The side menu opens on top without finishing this screen, so backing out of it
            // returns here.
            case R.id.menu:
                Intent i_menu = new Intent(this, SideMenuActivity.class);
                i_menu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i_menu);
                break;
            // Each sub-menu tab gives itself the highlight background and white text, resets the
            // other three to the plain style and retitles the top bar; the WebView page is not
            // changed.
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
                break;
            default:
                break;
        }
    }
}
