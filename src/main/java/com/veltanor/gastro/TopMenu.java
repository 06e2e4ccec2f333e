/*
 * A header bar view that inflates top_menu into itself and makes itself the click listener for the
 * menu icon, the home logo, the title and the sub_top bar. The host activity must call setting()
 * before any click, because onClick starts SideMenuActivity or MainActivity from the stored
 * activity, and closes that activity after going home. setting() shows the sub bar with a title
 * and hands the back icon to the caller's listener. category() shows the submenu icon and gives it
 * a separate caller listener.
 */
package com.veltanor.gastro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TopMenu extends LinearLayout implements View.OnClickListener
{
	ImageView menu, submenu, logo_home;
	Context context;
	Activity activity;
	TextView title;
	ImageView back;
	LinearLayout sub_top;
	public TopMenu(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public TopMenu(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initView();
	}

	public TopMenu(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Only a non-null title shows sub_top and wires the back icon. With null, the sub bar keeps
	 * its layout visibility and back gets no listener here, but the activity is still stored for
	 * onClick.
	 */
	public void setting(Activity activity, String title,OnClickListener listener)
	{
		this.activity = activity;
		if(title != null)
		{
			sub_top.setVisibility(VISIBLE);
			this.title = findViewById(R.id.title);
			this.title.setText(title);
			back.setOnClickListener(listener);
		}
	}

	public void settitle(String s)
	{
		this.title = findViewById(R.id.title);
		this.title.setText(s);
	}

	public void category(OnClickListener listener)
	{
		submenu = findViewById(R.id.submenu);
		submenu.setVisibility(View.VISIBLE);
		submenu.setOnClickListener(listener);
	}

	public void initView()
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with attachToRoot false and then added, so its root becomes one
		// child of this LinearLayout. The findViewById calls below can only find the views after
		// this step.
		View view = inflater.inflate(R.layout.top_menu, this,false);
		addView(view);

		menu = findViewById(R.id.menu);
		menu.setOnClickListener(this);

		logo_home = findViewById(R.id.logo_home);
		logo_home.setOnClickListener(this);

		title = findViewById(R.id.title);
		title.setOnClickListener(this);

		back = findViewById(R.id.back);

		sub_top = findViewById(R.id.sub_top);
		sub_top.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
		case R.id.menu : {
			Intent intent = new Intent(activity, SideMenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			break;
		}
		case R.id.logo_home : {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
		}

		// This runs after every click, matched or not, so a started activity opens without a
		// transition animation.
		activity.overridePendingTransition(0, 0);
	}
}
