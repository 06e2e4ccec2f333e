/*
 * Runs the main screen, where six buttons get their icon and title from mainButtonList and a
 * separate voting button opens Question. Each main button opens Spring2020Webview with the URL at
 * the matching index of global.mainUrls, and some of them also set a content flag. On a run where
 * no device id has been stored, the ANDROID_ID is saved under "deviceid" and posted to token.php.
 * The same post, carrying the stored token and Global.CODE, goes out again on every onResume.
 * Responses and errors are only logged.
 */
package com.veltanor.spring2020;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.veltanor.gastro.R;
import com.veltanor.voting.Question;

import java.util.ArrayList;
import java.util.List;

public class Spring2020Main extends AppCompatActivity implements View.OnClickListener {

    SymPoBottom symPoBottom;
    SymPoTop symPoTop;
    /**
     * Index i ties together mainIds, mainButtonList and global.mainUrls, so all three must keep
     * the same order. The list needs at least as many entries as there are ids.
     */
    int[] mainIds = new int[]{
            R.id.include_main_bt1,
            R.id.include_main_bt2,
            R.id.include_main_bt3,
            R.id.include_main_bt4,
            R.id.include_main_bt5,
            R.id.include_main_bt6
    };
    /**
     * Entry i supplies the icon and title for the view mainIds[i].
     */
    List<MainButton> mainButtonList = new ArrayList<MainButton>() {{
        add(new MainButton(R.drawable.spring2020_main_icon1, "인사말"));
        add(new MainButton(R.drawable.spring2020_main_icon7, "온라인 학술대회"));
        add(new MainButton(R.drawable.spring2020_main_icon2, "프로그램"));
        add(new MainButton(R.drawable.spring2020_main_icon3, "강의록"));
        add(new MainButton(R.drawable.spring2020_main_icon5, "평점안내"));
        add(new MainButton(R.drawable.spring2020_main_icon6, "피드백"));
    }};

    /**
     * Created in init during onCreate, so mainUrls is available before any click is handled.
     */
    Global global;
    Custom_SharedPreferences csp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring2020_main);
        getWindow().setWindowAnimations(0);
        init();
    }

    private void init() {
        csp = new Custom_SharedPreferences(this);
        symPoTop = new SymPoTop(getLayoutInflater(), R.id.sympo_top, this, this);
        symPoBottom = new SymPoBottom(getLayoutInflater(), R.id.sympo_Bottom, this, this);
        // The voting button shares onClick with the main buttons and is told apart by its id.
        findViewById(R.id.votingBt).setOnClickListener(this);
        mainBtSetting();
        global = new Global();

        // An empty stored "deviceid" marks a run where none has been saved yet. The id is saved
        // before posting so that later onResume posts can read it. Because onResume follows
        // onCreate, the first launch sends token.php twice.
        if (csp.getValue("deviceid", "").equals("")) {
            String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            csp.put("deviceid", deviceId);

            // The token is whatever is stored under "token", or an empty string if none is stored.
            // The request runs at LOW priority.
            AndroidNetworking.post(Global.MAIN_URL + "/php/token.php")
                    .addBodyParameter("deviceid", deviceId)
                    .addBodyParameter("token", csp.getValue("token", ""))
                    .addBodyParameter("code", Global.CODE)
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String res) {
                            // The reply is only logged and never parsed.
                            Log.d("pushYN", res);
                        }

                        @Override
                        public void onError(ANError error) {
                            Log.d("question", error.getErrorDetail());
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs each time the activity comes to the foreground and sends whatever device id
        // and token are stored at that moment.
        AndroidNetworking.post(Global.MAIN_URL + "/php/token.php")
                .addBodyParameter("deviceid", csp.getValue("deviceid", ""))
                .addBodyParameter("token", csp.getValue("token", ""))
                .addBodyParameter("code", Global.CODE)
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String res) {
                        Log.d("pushYN", res);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("question", error.getErrorDetail());
                    }
                });
    }

    private void mainBtSetting() {
        // Each included button reuses the same child ids, so the image and text are looked up
        // inside v rather than on the activity.
        for (int i = 0, q = mainIds.length; i < q; i++) {
            View v = findViewById(mainIds[i]);
            v.setOnClickListener(this);

            ImageView iv = v.findViewById(R.id.include_main_img);
            TextView tv = v.findViewById(R.id.include_main_txt);

            iv.setImageResource(mainButtonList.get(i).img);
            tv.setText(mainButtonList.get(i).title);


        }

    }

    /**
     * Pairs a drawable resource id with the title shown under it.
     */
    class MainButton {
        int img;
        String title;

        public MainButton(int img, String title) {
            this.img = img;
            this.title = title;
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is built before the switch. Every main-button case sets paramUrl, but only
        // buttons 1, 2 and 5 add content=true; the others send no content extra at all.
        Intent it = new Intent(this, Spring2020Webview.class);
        switch (v.getId()) {
            case R.id.include_main_bt1:
                it.putExtra("paramUrl", global.mainUrls[0]);
                it.putExtra("content", true);
                break;

            case R.id.include_main_bt2:
                it.putExtra("paramUrl", global.mainUrls[1]);
                it.putExtra("content", true);
                break;

            case R.id.include_main_bt3:
                it.putExtra("paramUrl", global.mainUrls[2]);
                break;

            case R.id.include_main_bt4:
                it.putExtra("paramUrl", global.mainUrls[3]);
                break;

            case R.id.include_main_bt5:
                it.putExtra("paramUrl", global.mainUrls[4]);
                it.putExtra("content", true);
                break;

            case R.id.include_main_bt6:
                it.putExtra("paramUrl", global.mainUrls[5]);
                break;

            case R.id.votingBt:
                startActivity(new Intent(this, Question.class));
                // Returning here skips the shared startActivity, so the webview intent is not
                // launched.
                return;
        }

        // Reached by the six main buttons, each with its URL extra already set.
        startActivity(it);
    }
}
