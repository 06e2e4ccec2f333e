/*
 * Shows one server page in a WebView between a shared top bar and bottom bar, and decides during
 * navigation which links stay in the view and which are handed elsewhere. urlSetting builds the
 * starting address from the "paramUrl" extra: it adds the main or content base URL in front and
 * the device ID and event code after it. WebviewCustomClient intercepts navigations. Certain
 * server scripts act as back, download, alarm-add and alarm-remove commands; PDFs and Word files
 * go to viewers; and links outside the two known domains open in another app.
 */
package com.veltanor.training2020s;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.veltanor.gastro.R;
import com.veltanor.module.Alarm;
import com.veltanor.module.PDF;
import com.veltanor.spring2020.ChromeclientPower;
import com.veltanor.spring2020.Custom_SharedPreferences;
import com.veltanor.voting.Voting;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class Spring2020Webview extends AppCompatActivity {

    private WebView wv;
    private ChromeclientPower chromeclient;

    private SymPoTop symPoTop;
    private SymPoBottom symPoBottom;
    private boolean isContent;
    private String paramUrl;

    private Custom_SharedPreferences csp;
    private ImageView votingBt;
    private boolean isVoting = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring2020_webview);
        getWindow().setWindowAnimations(0);
        init();
    }

    /**
     * Builds the load address. For example, param "/info.php" with isContent false gives MAIN_URL
     * + "/info.php?deviceid=<android id>&device=android&id=android&code=" + CODE. A param that
     * already has "?" gets "&" instead, and a param starting with "http" is used as is before the
     * query is added. param must be non-null, since its methods are called.
     */
    public String urlSetting(String param) {
        String url = Global.MAIN_URL + param;

        // The content base replaces the main base, and an absolute URL replaces both, because each
        // later assignment overwrites the earlier one.
        if (isContent) {
            url = Global.CONTENT_URL + param;
        }

        if (param.startsWith("http") || param.startsWith("https")) {
            url = param;
        }

        if (param.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }

        url += "deviceid="
                + Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID)
                + "&device=android&id=android&code="
                + Global.CODE;

        Log.d("urlurl0", url);
        return url;
    }


    private void init(){
        // Both bars attach themselves to frames in this activity's layout, so setContentView must
        // already have run.
        symPoTop = new SymPoTop(getLayoutInflater(), R.id.sympo_top, this, this);
        symPoBottom = new SymPoBottom(getLayoutInflater(), R.id.sympo_Bottom, this, this);
        wv = findViewById(R.id.sympo_content_Webview);
        csp = new Custom_SharedPreferences(this);
        chromeclient = new ChromeclientPower(this, this, wv);

        votingBt = findViewById(R.id.votingBt);
        votingBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Voting.class);
                startActivity(intent);
            }
        });
        // The voting shortcut is only switched on here by the "voting" extra; otherwise it keeps
        // whatever visibility the layout gives it.
        if(getIntent().getBooleanExtra("voting", false)){
            votingBt.setVisibility(View.VISIBLE);
        }
        paramUrl = getIntent().getStringExtra("paramUrl");

        // Must be read before urlSetting runs below, since urlSetting chooses the base URL from
        // it.
        isContent = getIntent().getBooleanExtra("content", false);
        wv.setWebViewClient(new WebviewCustomClient());
        wv.setWebChromeClient(chromeclient);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            wv.getSettings().setMixedContentMode( WebSettings.MIXED_CONTENT_ALWAYS_ALLOW );
        }
        // 자바스크립트를 사용할수 있도록 설정
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.getSettings().setSupportMultipleWindows(false);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        wv.loadUrl(urlSetting(paramUrl));
        wv.getSettings().setTextZoom(90);
    }


    /**
     * Handles in-page navigation. Returning true means the app has dealt with the URL itself;
     * false lets the WebView load it.
     */
    private class WebviewCustomClient extends WebViewClient {


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("hgkim", "url : "+url);

            // A link to back.php is a back command: the view steps back in its history, or the
            // screen closes when there is no history.
            if(url.contains("back.php")){
                if(wv != null && wv.canGoBack()){
                    wv.goBack();
                }else{
                    finish();
                }
                return true;
            }
            Intent intent;

            // This check runs before the others, so any link that mentions neither known domain
            // leaves the app, whatever its kind.
            if(!url.contains(Global.DOMAIN_MAIN_COMPARE) && !url.contains(Global.DOMAIN_CONTENT_COMPARE)){
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no installed app opens this kind of link
                    e.printStackTrace();
                }
                return true;
            }

            // Only mailto links that also mention a known domain reach this point; all others were
            // already sent out by the check above.
            if(url.startsWith("mailto:")){
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            if(url.endsWith(".pdf")){
                new PDF(Spring2020Webview.this, url);
                return true;
            }
            // Takes the text after the first "=" of the "path=" segment, Base64-decodes it and
            // keeps what follows "/htdocs" as a server-relative path. A URL with no such segment
            // is consumed without loading anything.
            if(url.contains("/download.php")) {
                // The file location is passed Base64-encoded in the "path" parameter
                String []params =  url.split("&");
                String path="";
                for(int i = 0; i < params.length; i++){
                    if(params[i].contains("path=")){
                        path = params[i].split("=")[1];
                        Log.d("hgkim", "path : "+path);
                        Log.d("hgkim", "paths : "+ new String(Base64.decode(path, Base64.DEFAULT)));
                        path = new String(Base64.decode(path, Base64.DEFAULT)).split("/htdocs")[1];
                        // The decoded path is routed by extension. A PDF goes to the PDF helper,
                        // Word files open through Google's document viewer in this view, and
                        // anything else loads directly from the fixed host.
                        if(path.endsWith(".pdf")){
                            new PDF(Spring2020Webview.this, "http://society.example"+path);
                            return true;
                        }else if(path.endsWith(".doc") || path.endsWith(".docx")){
                            wv.loadUrl("https://docs.google.com/gview?embedded=true&url=http://society.example"+path);
                            return true;
                        }else{
                            wv.loadUrl("http://society.example"+path);
                            return true;
                        }
                    }
                }

                return true;
            }else if(url.endsWith(".doc") || url.endsWith(".docx")){
                wv.loadUrl("https://docs.google.com/gview?embedded=true&url="+url);
                return true;
            }
            else{
                if(url.contains("add_alarm.php")){
                    // Parameters are read by position, not by name. Segments 0 to 3 give the alarm
                    // id, code, time and subject, each taken after its first "="; the time keeps
                    // only the part before the first "-".
                    String [] params = url.split("&");
                    String alarmID = params[0].split("=")[1];
                    String code = params[1].split("=")[1];
                    String time = params[2].split("=")[1].split("-")[0];
                    String subject = params[3].split("=")[1];

                    Alarm alarm = new Alarm(Spring2020Webview.this);
                    try {
                        Log.d("subject =", URLDecoder.decode(subject, "UTF-8")+"");
                        // Schedule the alarm ten minutes before the session start time
                        if(Integer.parseInt(time.split(":")[1]) < 10){
                            alarm.InsertAlarm(2020, 3, 26, Integer.parseInt(time.split(":")[0])-1, Integer.parseInt(time.split(":")[1])+50, Integer.parseInt(alarmID), URLDecoder.decode(subject, "UTF-8")+" 10분 후에 시작합니다.");
                        }else{
                            alarm.InsertAlarm(2020, 3, 26, Integer.parseInt(time.split(":")[0]), Integer.parseInt(time.split(":")[1])-10, Integer.parseInt(alarmID), URLDecoder.decode(subject, "UTF-8")+" 10분 후에 시작합니다.");

                        }

                        // Reached only when decoding succeeds. An encoding failure is printed, the
                        // toast is skipped and the URL is still consumed.
                        Toast.makeText(Spring2020Webview.this, "Add Alram complete.", Toast.LENGTH_SHORT).show();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                }else if(url.contains("remove_alarm.php")){
                    String [] params = url.split("&");
                    // Only the id is needed: the value after "=" in the first segment matches the
                    // id used when the alarm was added.
                    String alarmID = params[0].split("=")[1];

                    Alarm alarm = new Alarm(Spring2020Webview.this);

                    alarm.DelAlarm(Integer.parseInt(alarmID));

                    Toast.makeText(Spring2020Webview.this, "Remove Alram complete.", Toast.LENGTH_SHORT).show();
                    return true;
                }else if(url.contains("app_question.php")){

                    // Consumed without any action, so the WebView does not load it.
                    return true;
                }
                // Every other link on a known domain loads in this view.
                return false;
            }
        }

        /**
         * These overrides only call the superclass and add no behaviour.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {


            super.onPageFinished(view, url);

        }

        @Override
        public void onLoadResource(WebView view, String url) {

            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }
}
