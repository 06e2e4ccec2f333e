/*
 * Inflates the shared bottom navigation bar into an activity's container and handles its five
 * buttons. Each button starts a different screen: the conference main screen, the side menu, a web
 * activity, or Spring2020Webview with one of Global's two bottom URLs. The constructor does all
 * the setup, so the host activity must already have its content view set.
 */
package com.veltanor.spring2020;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.veltanor.gastro.R;

public class SymPoBottom implements  View.OnClickListener {
    private LayoutInflater inflater;
    private int ParentID;
    private FrameLayout parent;
    private Context context;
    private Activity activity;
    private Global g;

    public SymPoBottom(LayoutInflater inflater, int ParentID, Context context, Activity activity)
    {
        this.inflater = inflater;
        this.ParentID = ParentID;
        this.context = context;
        this.activity = activity;

        init();
    }

    private void init()
    {
        // The container looked up by ParentID must be a FrameLayout in the host's layout; the bar
        // is inflated into it and its background is recoloured.
        parent = activity.findViewById(ParentID);
        inflater.inflate(Global.BOTTOM_LAYOUT_ID, parent, true);
        parent.setBackgroundColor(Color.parseColor(Global.BOTTOM_LAYOUT_BACK_COLOR));

        // The buttons are found through the activity, so the button ids must be present in the
        // inflated bottom layout.
        activity.findViewById(R.id.bottom_bt1).setOnClickListener(this);
        activity.findViewById(R.id.bottom_bt2).setOnClickListener(this);
        activity.findViewById(R.id.bottom_bt3).setOnClickListener(this);
        activity.findViewById(R.id.bottom_bt4).setOnClickListener(this);
        activity.findViewById(R.id.bottom_bt5).setOnClickListener(this);

        g=new Global();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bottom_bt1:{
                Intent it= new Intent(context, Spring2020Main.class);
                // REORDER_TO_FRONT brings an existing main screen forward instead of starting a
                // second one.
                it.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(it);
                break;
            }
            case R.id.bottom_bt2:{
                Intent it = new Intent(context, Spring2020Menu.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(it);
                // The menu slides in from the left, and its own finish() plays the matching
                // slide-out.
                activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            }
            case R.id.bottom_bt3:{
                Intent it = new Intent(context, WebActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(it);

                break;
            }
            case R.id.bottom_bt4:{
                Intent it = new Intent(context, Spring2020Webview.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // No "content" extra is passed, so Spring2020Webview puts MAIN_URL in front of
                // these bottom URLs.
                it.putExtra("paramUrl", g.bottomUrls[0]);
                activity.startActivity(it);
                break;
            }
            case R.id.bottom_bt5:{
                Intent it = new Intent(context, Spring2020Webview.class);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                it.putExtra("paramUrl", g.bottomUrls[1]);
                activity.startActivity(it);
                break;
            }

            default:
                break;
        }
    }
}
