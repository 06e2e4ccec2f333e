/*
 * Shows the conference's side menu and the push-notification toggle, then leaves for the chosen
 * page. init() fills an animated expandable list from Global's menu URLs and wires its clicks and
 * the close and bell buttons. Tapping an entry opens Spring2020Webview with that entry's URL and
 * then finishes the menu. On start it asks the server for this device's push setting, and
 * pushChange() both redraws the bell icon and posts the value back through pushStateChange().
 * pushYN is shared by these methods, and each server reply overwrites it.
 */
package com.veltanor.spring2020;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.veltanor.gastro.R;
import com.veltanor.gastro.SideMenuClass;
import com.veltanor.module.AnimatedExpandableListView;

public class Spring2020Menu extends AppCompatActivity implements View.OnClickListener{
    AnimatedExpandableListView menu_list;
    Global g;
    Custom_SharedPreferences csp;
    SideMenuAdapter sidemenuadapter;
    ImageView pushImg;
    LinearLayout sympo_menu_close,sympo_menu_bell;
    /**
     * Push state as the server last reported or the user last chose; "Y" means on and any other
     * value counts as off, and "Y" is only a default until get_push answers.
     */
    String pushYN="Y";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spring2020_menu);
        getWindow().setWindowAnimations(0);

        init();

    }

    /**
     * Index of the group expanded last, so the group click handler can collapse it before opening
     * another; it starts at 0.
     */
    int lastClickedPosition;

    /**
     * Adapter order is list position, which differs from menuUrls order: position 1 uses
     * menuUrls[6], and positions 2 to 6 use menuUrls[1] to menuUrls[5].
     */
    private void menuSetting() {
        sidemenuadapter.add(new SideMenuClass("인사말", R.drawable.spring2020_side1, Spring2020Webview.class, g.menuUrls[0],null));
        sidemenuadapter.add(new SideMenuClass("온라인 학술대회", R.drawable.spring2020_side9, Spring2020Webview.class, g.menuUrls[6],null));
        sidemenuadapter.add(new SideMenuClass("프로그램", R.drawable.spring2020_side2, Spring2020Webview.class, g.menuUrls[1],null));
        sidemenuadapter.add(new SideMenuClass("강의록", R.drawable.spring2020_side3, Spring2020Webview.class, g.menuUrls[2],null));
        sidemenuadapter.add(new SideMenuClass("평점안내", R.drawable.spring2020_side5, Spring2020Webview.class,g.menuUrls[3],null));
        sidemenuadapter.add(new SideMenuClass("피드백", R.drawable.spring2020_side7, Spring2020Webview.class,g.menuUrls[4],null));
        sidemenuadapter.add(new SideMenuClass("공지사항", R.drawable.spring2020_side8, Spring2020Webview.class,g.menuUrls[5],null));
    }
    /**
     * g must exist before menuSetting() runs, because menuSetting() reads g.menuUrls; the adapter
     * is attached first and filled afterwards.
     */
    private void init() {
        csp=new Custom_SharedPreferences(this);
        menu_list = findViewById(R.id.sympo_menu);
        sidemenuadapter = new SideMenuAdapter(Spring2020Menu.this, R.layout.side_menu_item);
        sympo_menu_close=findViewById(R.id.sympo_menu_close);
        pushImg=findViewById(R.id.sympo_push_bell_img);

        sympo_menu_close.setOnClickListener(this);
        sympo_menu_bell=findViewById(R.id.sympo_menu_bell);
        sympo_menu_bell.setOnClickListener(this);
        g= new Global();
        menu_list.setAdapter(sidemenuadapter);
        menuSetting();
        menu_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View v,
                                        int groupPosition, long id) {
                // Read before any collapse, because collapsing the last group when it is this same
                // group would flip the answer.
                Boolean shouldExpand = !menu_list.isGroupExpanded(groupPosition);
                if (menu_list.isGroupExpanded(lastClickedPosition)) {
                    menu_list.collapseGroupWithAnimation(lastClickedPosition);
                }
                menu_list.setSelection(groupPosition);

                // An entry with no sub-list navigates straight away; an entry with a sub-list
                // expands instead.
                if (sidemenuadapter.SideMenuList.get(groupPosition).SubSideMenuList == null) {
                    if (sidemenuadapter.SideMenuList.get(groupPosition).activity != null) {
                        Intent intent = new Intent(Spring2020Menu.this, sidemenuadapter.SideMenuList.get(groupPosition).activity);
                        intent.putExtra("paramUrl", sidemenuadapter.SideMenuList.get(groupPosition).url);
                        // these entries are served from the content server
                        if(groupPosition==0||groupPosition==1||groupPosition==4) {
                            intent.putExtra("content", true);
                        }
                        // The menu is finished after it starts the target, so it does not stay in
                        // the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    if (shouldExpand) {
                        menu_list.expandGroupWithAnimation(groupPosition);
                    }
                    lastClickedPosition = groupPosition;
                    menu_list.setSelection(groupPosition);
                }
                // Returning true consumes the click, so the list's default expand never runs and
                // only the animated expand above is used.
                return true;
            }
        });

        menu_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Child entries pass "page", "title" and "category" extras, not the "paramUrl"
                // extra that group entries pass.
                Intent it = new Intent(Spring2020Menu.this, sidemenuadapter.getGroup(groupPosition).SubSideMenuList.get(childPosition).activity);
                it.putExtra("page", sidemenuadapter.getGroup(groupPosition).SubSideMenuList.get(childPosition).url);
                it.putExtra("title",sidemenuadapter.getGroup(groupPosition).SubSideMenuList.get(childPosition).info);
                it.putExtra("category",sidemenuadapter.getGroup(groupPosition).info);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                finish();
                return false;
            }
        });

        Log.d("ccc=",g.MAIN_URL+"/php/bbs/get_push.php?deviceid="+csp.getValue("deviceid","")+"&code=kddw2020s");

        // Fetches the saved push state for this device; on success pushChange() updates the icon
        // and then posts the same value back to set_push.
        AndroidNetworking.post(g.MAIN_URL + "/php/bbs/get_push.php")
                .addBodyParameter("deviceid", csp.getValue("deviceid",""))
                .addBodyParameter("code", g.CODE)

                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("pushYN=",response);
                        pushYN=response;
                        pushChange(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failure only logs, so pushYN keeps its "Y" default and the icon stays
                        // as the layout draws it.
                        Log.d("question",anError.getErrorDetail());
                    }
                });


    }
    /**
     * Posts the current pushYN to set_push and stores whatever the server returns as the new
     * state, without redrawing the icon.
     */
    public void pushStateChange() {

        AndroidNetworking.post(g.MAIN_URL + "/php/bbs/set_push.php")
                .addBodyParameter("deviceid", csp.getValue("deviceid",""))
                .addBodyParameter("code", g.CODE)
                .addBodyParameter("val", pushYN)

                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("pushYN",response);
                        pushYN=response;

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("question",anError.getErrorDetail());
                    }
                });
    }

    /**
     * Any value other than "Y" shows the off icon; the request is sent after the icon changes, so
     * the icon shows the choice before the server confirms it.
     */
    private void pushChange(String pushYN) {
        this.pushYN=pushYN;

        if(pushYN.equals("Y")){
            pushImg.setImageResource(R.drawable.push_on);
        }else {
            pushImg.setImageResource(R.drawable.push_off);
        }
        pushStateChange();


    }

    /**
     * Every finish, including the ones after navigation, plays the slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_left);
    }


    @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.sympo_menu_bell:
                    // The bell flips the local state; pushChange() then redraws the icon and sends
                    // the new value.
                    if(pushYN.equals("Y")){
                        pushChange("N");
                    }else{
                        pushChange("Y");
                    }
                    break;
                case R.id.sympo_menu_close:finish();break;
            }

        }

}
