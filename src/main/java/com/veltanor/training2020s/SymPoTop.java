/*
 * Builds the top bar: it inflates the configured layout into the host activity's frame, colours
 * it, sets the title text and colour, and listens to the close button and the title. Closing asks
 * for confirmation, then leaves this module for a list page of the main app. Tapping the title
 * restarts this module's main screen in a fresh task.
 */
package com.veltanor.training2020s;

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
    private Context context;
    private Activity activity;
    private int parentID;
    private FrameLayout parent;

    public SymPoTop(LayoutInflater inflater, int parentID, Context context, Activity activity){
        this.inflater = inflater;
        this.parentID = parentID;
        this.context = context;
        this.activity = activity;
        init();
    }

    private void init(){
        parent = activity.findViewById(parentID);
        // Inflated with attach set to true, so v is the parent frame and the title is found inside
        // it.
        View v = inflater.inflate(Global.TOP_LAYOUT_ID, parent, true);

        parent.setBackgroundColor(Color.parseColor(Global.TOP_LAYOUT_BACK_COLOR));

        TextView topTitle = v.findViewById(R.id.sympo_top_title);
        topTitle.setText(Global.TOP_TITLE);
        topTitle.setTextColor(Color.parseColor(Global.TOP_TITLE_TEXT_COLOR));
        // The close button is found through the activity, which works because the bar is already
        // attached to the activity's views.
        activity.findViewById(R.id.sympo_top_close).setOnClickListener(this);
        topTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sympo_top_close){
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog can be dismissed with back, and nothing happens then; only the positive
            // button acts.
            builder.setTitle(R.string.app_name)
                    .setMessage("연수교육을 종료하시겠습니까?")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Finishes the current screen first, then opens the list page with its
                            // page URL, title and category extras, clearing any copy of it above
                            // in the back stack.
                            activity.finish();
                            Intent intent = new Intent(activity, com.veltanor.gastro.WebActivity.class);
                            intent.putExtra("page", com.veltanor.gastro.Global.URL+"app/html/workshop_list2.html");
                            intent.putExtra("title", "분과전문의연수교육 List");

                            intent.putExtra("category", "학술행사");

                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }
                    })
                    .setCancelable(true)
                    .create()
                    .show();
        }else if(v.getId() == R.id.sympo_top_title){
            Intent intent = new Intent(activity, Spring2020Main.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task before the main
            // screen starts, so pressing back from it does not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }
}
