/*
 * A footer bar view that inflates R.layout.bottom_menu into itself and sends taps on three of its
 * items to screens of the app. Every constructor stores the context and calls initView. initView
 * makes this view the click listener and picks the third item's label and icon from whether the
 * "m2comm" preferences hold a non-empty userid. setting must be called with the host Activity
 * before any tap, because onClick starts each screen from that activity and then turns off its
 * transition animation.
 */
package com.veltanor.gastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomMenu extends LinearLayout implements View.OnClickListener{

    Context context;
    Activity activity;

    LinearLayout foot1;
    TextView foot3_txt;
    ImageView foot3_image;
    LinearLayout foot3;
    LinearLayout foot5;

    SharedPreferences prefs;

    public BottomMenu(Context context) {
        super(context);
        this.context=context;
        initView();
    }

    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView();
    }

    public BottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        initView();
    }

    /**
     * Stores the activity that onClick uses to start screens and to override transitions, so call
     * it before the bar can be tapped.
     */
    public void setting(Activity a, View.OnClickListener b ){

        this.activity=a;

    }

    public void initView(){

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // attachToRoot is false, so the inflated layout is returned and then added by addView as a
        // child of this LinearLayout.
        View v = inflater.inflate(R.layout.bottom_menu, this, false);
        addView(v);

        foot1=findViewById(R.id.foot1);
        foot1.setOnClickListener(this);

        foot3_txt=findViewById(R.id.foot3_txt);
        foot3=findViewById(R.id.foot3);
        foot3.setOnClickListener(this);
        foot3_image=findViewById(R.id.foot3_image);

        foot5=findViewById(R.id.foot5);
        foot5.setOnClickListener(this);

        prefs = context.getSharedPreferences("m2comm", Context.MODE_PRIVATE);

        // Login state is read only once here, so the label stays as it is for the life of this
        // view; a newly created bar picks up a login or logout.
        if( "".equals(prefs.getString("userid","")) ) {
            foot3_txt.setText("Login");
            foot3_image.setImageResource(R.drawable.icon_foot6);
        }else{
            foot3_txt.setText("My Page");
            foot3_image.setImageResource(R.drawable.icon_foot3);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.foot1:
                Intent intent = new Intent(activity, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                break;
            case R.id.foot3:
                // The userid is read again at tap time, so the target follows the current login
                // state even if the label shown is out of date.
                if( "".equals(prefs.getString("userid","")) ) {
                    Intent intent3 = new Intent(activity, LoginActivity.class);
                    intent3.putExtra("page", Global.URL+"mypage/?doc=modify");
                    intent3.putExtra("category", "My Page");
                    intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent3);
                } else {
                    Intent intent3 = new Intent(activity, WebActivity.class);
                    intent3.putExtra("page", Global.URL+"mypage/?doc=modify");
                    intent3.putExtra("title", "회원정보");
                    intent3.putExtra("category", "My Page");
                    intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent3);
                }
                break;
            case R.id.foot5:
                Intent intent5 = new Intent(activity, WebActivity.class);
                intent5.putExtra("page", Global.URL+"bbs/index.php?code=notice");
                intent5.putExtra("title", "공지사항");
                intent5.putExtra("category", "학회소식");
                intent5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent5);
                break;
        }

        // Passing zero for both animations removes the transition of whichever screen was just
        // started.
        activity.overridePendingTransition(0, 0);

    }
}
