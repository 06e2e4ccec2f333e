/*
 * Inflates the shared title bar into an activity's container, fills in the title text and colours
 * from Global, and handles its two clickable views. The close view asks for confirmation and then
 * leaves the conference for the app's workshop list. The title view restarts the conference main
 * screen in a new task. All setup happens in the constructor, so the host's layout must already be
 * set.
 */
package com.veltanor.spring2020;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltanor.gastro.R;

public class SymPoTop implements View.OnClickListener {
    private LayoutInflater inflater;
    private int parentID;
    private FrameLayout parent;
    private Context context;
    private Activity activity;

    public SymPoTop(LayoutInflater inflater, int parentID, Context context, Activity activity)
    {
        this.inflater = inflater;
        this.parentID = parentID;
        this.context = context;
        this.activity = activity;

        init();
    }

    private void init()
    {
        parent = activity.findViewById(parentID);
        // The inflated view is the container itself once attached, so the title can be found
        // inside it.
        View top = inflater.inflate(Global.TOP_LAYOUT_ID, parent, true);
        parent.setBackgroundColor(Color.parseColor(Global.TOP_LAYOUT_BACK_COLOR));

        TextView title=top.findViewById(R.id.sympo_top_title);
        title.setText(Global.TOP_TITLE);
        title.setTextColor(Color.parseColor(Global.TOP_TITLE_TEXT_COLOR));
        // Both listeners are looked up through the activity, so the close and title ids must come
        // from the inflated top layout.
        activity.findViewById(R.id.sympo_top_close).setOnClickListener(this);
        activity.findViewById(R.id.sympo_top_title).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.sympo_top_close:{
                // The dialog has only a positive button; it is cancelable, so back or a tap
                // outside dismisses it and the activity stays open.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.app_name)
                        .setMessage("학술대회를 종료하시겠습니까?")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                //회의 종료
                                activity.finish();
                                // After the host is finished, the app's WebActivity opens the
                                // workshop list page under Global.URL, with a title and category.
                                Intent intent = new Intent(activity, com.veltanor.gastro.WebActivity.class);

                                intent.putExtra("page",  com.veltanor.gastro.Global.URL +"app/html/workshop_list.html");
                                intent.putExtra("title", "춘계학술대회 List");
                                intent.putExtra("category", "학술행사");
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                            }
                        })
                        ;

                dialog.setCancelable(true)
                        .create()
                        .show();
                break;
            }

            case R.id.sympo_top_title:{
                Intent intent = new Intent(activity, Spring2020Main.class);
                // NEW_TASK with CLEAR_TASK empties the whole task, so back from the main screen
                // does not return to this page.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                break;
            }

            default:
                break;
        }
    }
}
