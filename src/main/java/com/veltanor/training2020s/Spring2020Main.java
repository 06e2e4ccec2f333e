/*
 * Runs the main screen. It sets the layout, builds the top and bottom bars, and attaches this
 * activity as click listener to each button in mainButtonList. On the first launch it saves the
 * ANDROID_ID and posts it with the event code to the server. onClick turns a button id into a
 * relative page path from Global and opens Spring2020Webview with that path and a content or
 * voting flag. The votingBt button opens the Voting screen instead.
 */
package com.veltanor.training2020s;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.veltanor.gastro.R;
import com.veltanor.spring2020.Custom_SharedPreferences;
import com.veltanor.voting.Voting;

import java.util.ArrayList;
import java.util.List;

public class Spring2020Main extends AppCompatActivity implements View.OnClickListener {

    SymPoTop symPoTop;
    SymPoBottom symPoBottom;
    Global g;
    Custom_SharedPreferences csp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traning2020s_main);

        // Setting the window animation resource to 0 turns off window animations for this screen.
        getWindow().setWindowAnimations(0);
        init();
    }

    private void init() {
        csp = new Custom_SharedPreferences(this);
        symPoTop = new SymPoTop(getLayoutInflater(), R.id.sympo_top, this, this);
        symPoBottom = new SymPoBottom(getLayoutInflater(),R.id.sympo_Bottom, this, this);
        // This needs setContentView to have run, because it looks up the buttons with
        // findViewById.
        mainBtSetting();

        // onClick reads g. Clicks are only delivered after onCreate returns, by which point g is
        // set.
        g = new Global();

        // 유저기기 아이디 생성
        if (csp.getValue("deviceid","").equals("")) {
            String deviceId =  Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            // The id is saved before the request, so a failed post is not retried on later
            // launches.
            csp.put("deviceid", deviceId);

            // The address is MAIN_URL followed by /php/token.php, sent as a form POST with
            // deviceid and code.
            AndroidNetworking.post(g.MAIN_URL + "/php/token.php")
                    .addBodyParameter("deviceid", deviceId)
                    .addBodyParameter("code", g.CODE)
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String pushYN) {
                            // The response is only logged. Nothing else depends on it.
                            Log.d("pushYN", pushYN);
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.d("question", anError.getErrorDetail());
                        }
                    });
        }

    }


    /**
     * Each id here must exist in activity_traning2020s_main. Otherwise findViewById returns null
     * and setOnClickListener throws.
     */
    List<MainButton> mainButtonList = new ArrayList<MainButton>() {{
        add(new MainButton(R.id.bt1, R.drawable.spring2020_main_icon1, "인사말"));
        add(new MainButton(R.id.bt2, R.drawable.spring2020_main_icon2, "프로그램"));
        add(new MainButton(R.id.bt3, R.drawable.spring2020_main_icon3, "강의록"));
        add(new MainButton(R.id.bt4, R.drawable.spring2020_main_icon4, "학회장 안내"));
        add(new MainButton(R.id.tranBt, R.drawable.spring2020_main_icon4, "학회장 안내"));
        add(new MainButton(R.id.votingBt, R.drawable.spring2020_main_icon4, "학회장 안내"));



    }};

    class MainButton {
        int id;
        int img;
        String title;

        public MainButton(int id, int img, String title) {
            this.id = id;
            this.img = img;
            this.title = title;
        }

    }

    private void mainBtSetting() {
        int len = mainButtonList.size();
        for (int i = 0; i < len; i++) {
            MainButton mainButton = mainButtonList.get(i);
            // Every listed button shares this activity as its listener, and onClick tells them
            // apart by view id.
            View bt = findViewById(mainButton.id);
            bt.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        // Built up front for the web view cases, each of which only adds extras.
        Intent it = new Intent(Spring2020Main.this, Spring2020Webview.class);

        switch (v.getId()) {

            case R.id.bt1:
                it.putExtra("paramUrl", g.mainUrls[0]);
                // content is true for bt1 and tranBt, and voting is true for bt2. The other cases
                // pass only paramUrl.
                it.putExtra("content", true);
                break;
            case R.id.bt2:
                it.putExtra("paramUrl", g.mainUrls[1]);
                it.putExtra("voting",true);
                break;
            case R.id.bt3:
                it.putExtra("paramUrl", g.mainUrls[2]);
                break;
            case R.id.bt4:
                it.putExtra("paramUrl", g.mainUrls[3]);
                break;
            case R.id.tranBt:
                it.putExtra("paramUrl", g.menuUrls[3]);
                it.putExtra("content", true);
                break;
            case R.id.votingBt:
                // votingBt replaces the intent and returns at once, so the web view intent below
                // is never started for it.
                it = new Intent(Spring2020Main.this, Voting.class);
                startActivity(it);
                return;

        }

        // An id that matches no case still reaches here and opens the web view without a paramUrl
        // extra.
        startActivity(it);
    }
}
