/*
 * Builds the side menu screen. A fixed list of six entries is loaded into an expandable list.
 * Tapping an entry either opens its target screen with the entry's URL or, for entries with
 * sub-items, expands them. A bell toggle mirrors a per-device notification flag kept on the
 * server: on start the flag is fetched, the icon is updated and the value is posted back, and each
 * bell tap flips the local value and posts it again. Every exit goes through the overridden
 * finish, which plays a slide animation.
 */
package com.veltanor.training2020s;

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
import com.veltanor.spring2020.Custom_SharedPreferences;
import com.veltanor.voting.Voting;

public class Spring2020Menu extends AppCompatActivity implements View.OnClickListener {
    /**
     * Adapter holding the menu entries; the click handlers read SideMenuList and each entry's
     * SubSideMenuList from it by position.
     */
    SideMenuAdapter sidemenuadapter;

    AnimatedExpandableListView menu_list;

    /**
     * Group opened by the previous click, starting at 0. It is collapsed before another group is
     * handled, so at most one group stays open.
     */
    int lastClickedPosition;

    Custom_SharedPreferences csp;

    /**
     * Notification flag: "Y" means on and any other text counts as off. It starts as "Y" and is
     * replaced by server replies and bell taps.
     */
    String pushYN = "Y";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tr2020s_menu);
        getWindow().setWindowAnimations(0);
        init();
    }

    private void menuSetting(){

        // Order matters: click handling below gives positions 0, 3 and 4 special behaviour, and
        // each entry takes the URL at the same index of g.menuUrls.
        sidemenuadapter.add(new SideMenuClass("\uC778\uC0AC\uB9D0", R.drawable.spring2020_side1, Spring2020Webview.class, g.menuUrls[0], null));
        sidemenuadapter.add(new SideMenuClass("\uD504\uB85C\uADF8\uB7A8", R.drawable.spring2020_side2, Spring2020Webview.class, g.menuUrls[1], null));
        sidemenuadapter.add(new SideMenuClass("\uAC15\uC758\uB85D", R.drawable.spring2020_side3, Spring2020Webview.class, g.menuUrls[2], null));
        sidemenuadapter.add(new SideMenuClass("\uD559\uD68C\uC7A5 \uC548\uB0B4", R.drawable.spring2020_side4, Spring2020Webview.class, g.menuUrls[3], null));
        sidemenuadapter.add(new SideMenuClass("\uD53C\uB4DC\uBC31", R.drawable.spring2020_side7, Spring2020Webview.class, g.menuUrls[4], null));
        sidemenuadapter.add(new SideMenuClass("\uACF5\uC9C0\uC0AC\uD56D", R.drawable.spring2020_side8, Spring2020Webview.class, g.menuUrls[5], null));

    }

    private void init(){

        csp = new Custom_SharedPreferences(this);
        menu_list = findViewById(R.id.sympo_menu);
        sidemenuadapter = new SideMenuAdapter(this, R.layout.side_menu_item);
        sympo_menu_close = findViewById(R.id.sympo_menu_close);
        pushImg = findViewById(R.id.sympo_push_bell_img);
        sympo_menu_close.setOnClickListener(this);
        sympo_menu_bell = findViewById(R.id.sympo_menu_bell);
        sympo_menu_bell.setOnClickListener(this);
        // Created before menuSetting and the push request below, because both read URLs and the
        // event code through it.
        g = new Global();

        menu_list.setAdapter(sidemenuadapter);

        menuSetting();

        menu_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int position, long id) {
                // Read before any collapse, so tapping the group that is already open collapses it
                // and leaves it closed instead of reopening it.
                Boolean isExpand = !menu_list.isGroupExpanded(position);
                if(menu_list.isGroupExpanded(lastClickedPosition)){
                    menu_list.collapseGroupWithAnimation(lastClickedPosition);
                }

                menu_list.setSelection(position);

                // Entries without sub-items act as direct links. An entry with neither sub-items
                // nor an activity does nothing but still consumes the click.
                if(sidemenuadapter.SideMenuList.get(position).SubSideMenuList == null){
                    if(sidemenuadapter.SideMenuList.get(position).activity != null){
                        Intent intent = new Intent(Spring2020Menu.this, sidemenuadapter.SideMenuList.get(position).activity);
                        intent.putExtra("paramUrl", sidemenuadapter.SideMenuList.get(position).url);

                        // Positions 0 and 3 set "content", so the web screen builds the address
                        // from the content base URL instead of the main one.
                        if(position == 0 || position == 3){
                            intent.putExtra("content", true);
                        }else if(position == 4){
                            // The feedback entry opens the voting screen instead of a web page
                            Intent intent2 = new Intent(getApplicationContext(), Voting.class);
                            startActivity(intent2);
                            return true;
                        }

                        // Clears any copy of the target above it in the back stack and closes this
                        // menu.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }

                    return true;
                }

                // Only groups with sub-items get here. The group is expanded and remembered so the
                // next group click can collapse it.
                if (isExpand)
                    menu_list.expandGroupWithAnimation(position);
                lastClickedPosition = position;
                menu_list.setSelection(position);
                return true;
            }
        });

        menu_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Passes the child's url as "page" and its info as "title", plus the parent
                // group's info as "category".
                Intent intent = new Intent(Spring2020Menu.this, sidemenuadapter.getGroup(groupPosition).SubSideMenuList.get(childPosition).activity);
                intent.putExtra("page", sidemenuadapter.getGroup(groupPosition).SubSideMenuList.get(childPosition).url);
                intent.putExtra("title", sidemenuadapter.getGroup(groupPosition).SubSideMenuList.get(childPosition).info);

                intent.putExtra("category", sidemenuadapter.getGroup(groupPosition).info);

                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                // Returning false leaves the list's default child-click handling in place, after
                // this screen has already been finished.
                return false;
            }
        });


        // Asks the server for this device's flag, using the stored "deviceid" (empty if none is
        // stored) and the event code. The reply is shown on the bell and then posted back through
        // pushChange.
        AndroidNetworking.post(g.MAIN_URL+"/php/bbs/get_push.php")
                .addBodyParameter("deviceid", csp.getValue("deviceid", ""))
                .addBodyParameter("code", g.CODE)
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("pushYN", response);
                        pushYN = response;
                        pushChange(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("question", anError.getErrorDetail());
                    }
                });
    }

    /**
     * Sends the current pushYN to the server for this device and event. The reply text becomes the
     * new pushYN, so the local value follows whatever the server returns; errors are only logged
     * and leave pushYN unchanged.
     */
    public void pushStateChange(){
        AndroidNetworking.post(g.MAIN_URL+"/php/bbs/set_push.php")
                .addBodyParameter("deviceid", csp.getValue("deviceid", ""))
                .addBodyParameter("code", g.CODE)
                .addBodyParameter("val", pushYN)
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("pushYN", response);
                        pushYN = response;

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("question", anError.getErrorDetail());
                    }
                });
    }


    Global g;
    private void pushChange(String val){
        pushYN = val;
        // Only the exact string "Y" shows the on icon; any other reply, including an empty one,
        // shows the off icon.
        if(val.equals("Y")){
            pushImg.setImageResource(R.drawable.push_on);
        }else{
            pushImg.setImageResource(R.drawable.push_off);
        }
        // Every icon change is followed by a save request, including the change triggered by the
        // initial fetch.
        pushStateChange();
    }

    ImageView pushImg;
    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including after a menu item opens its screen, so all exits slide
        // out the same way.
        overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_left);
    }
    LinearLayout sympo_menu_bell, sympo_menu_close;
    @Override
    public void onClick(View v) { switch (v.getId()){
        case R.id.sympo_menu_bell:
            // Toggles from the local value. If the server has not answered yet, the starting "Y"
            // is treated as on, so the first tap turns it off.
            if(pushYN.equals("Y")){
                pushChange("N");
            }else{
                pushChange("Y");
            }
            break;
        case R.id.sympo_menu_close:
            finish();
            break;
    }
    }
}
