/*
 * Home screen that wires six menu tiles, a menu button and a notice header. Most open WebActivity
 * with page URL, title and category extras; the menu button opens SideMenuActivity. onCreate also
 * requests notification permission on API 33 and above, runs a permission check, and sets up the
 * bottom menu and banner pager. It then starts two HttpAsyncTask requests, a notice list and an
 * event check. Their callbacks post Messages to handle, which fills up to three notice rows (what
 * 1) or may open EventPopup1Activity (what 4). The "userid" saved by LoginActivity in "m2comm"
 * decides whether the menu6 tile goes through login first, and it is sent with the event check.
 */
package com.veltanor.gastro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.veltanor.module.Check;
import com.veltanor.module.HttpAsyncTask;
import com.veltanor.module.HttpInterface;
import com.veltanor.module.HttpParam;
import com.veltanor.module.MyPager;
import com.veltanor.spring2020.Custom_SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements View.OnClickListener{
	ImageView menu;
	LinearLayout menu1,menu2,menu3,menu4,menu5,menu6,noti;
	SharedPreferences prefs;
	TextView noti1,noti2,noti3;
	private Custom_SharedPreferences csp;

	/**
	 * Uses request code 112, which onRequestPermissionsResult matches. Any exception is swallowed
	 * so that onCreate continues either way.
	 */
	public void getNotificationPermission() {
		try {
			// POST_NOTIFICATIONS exists from API 33 on
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 112);
			}
		} catch (Exception e) {	}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only code 112 is handled. grantResults can be empty when the request is interrupted,
		// which is why its length is checked before indexing.
		switch (requestCode) {
			case 112:
				if (grantResults.length > 0) {
					int permissionResult = grantResults[0];
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_main);
		// Read later for "userid", which LoginActivity writes into the same file.
		prefs=getSharedPreferences("m2comm",MODE_PRIVATE);
		csp = new Custom_SharedPreferences(this);

		menu= findViewById(R.id.menu);
		menu.setOnClickListener(this);

		getNotificationPermission();

		menu1= findViewById(R.id.menu1);
		menu1.setOnClickListener(this);
		menu2= findViewById(R.id.menu2);
		menu2.setOnClickListener(this);
		menu3= findViewById(R.id.menu3);
		menu3.setOnClickListener(this);
		menu4= findViewById(R.id.menu4);
		menu4.setOnClickListener(this);
		menu5= findViewById(R.id.menu5);
		menu5.setOnClickListener(this);
		menu6= findViewById(R.id.menu6);
		menu6.setOnClickListener(this);
		noti= findViewById(R.id.noti);
		noti.setOnClickListener(this);

		Check check=new Check(this);
		check.PermissionCheck();

		BottomMenu bot= findViewById(R.id.bottom);
		bot.setting(this,this);

		noti1= findViewById(R.id.noti1);
		noti2= findViewById(R.id.noti2);
		noti3= findViewById(R.id.noti3);

		MyPager mypager= findViewById(R.id.mypager);
		// The pager is handed the banner endpoint and this activity.
		mypager.setUrl(Global.URL+"app/get_banner.php",this);

		// The reply is not parsed here. It is handed to handle as a Message with what = 1, and
		// handle fills the notice rows.
		new HttpAsyncTask(this, new HttpInterface(){
			@Override
			public void onResult(String result) {
				Message msg=Message.obtain();
				msg.obj=result;
				msg.what=1;
				handle.sendMessage(msg);
			}
		}).execute(new HttpParam("url",Global.URL+"app/notice.php"));

		new HttpAsyncTask(this, new HttpInterface(){
			@Override
			public void onResult(String result) {
				Log.d("applog",result);
				// Every reply is logged, but only an exact "Y" forwards what = 4. Any other reply
				// ends here.
				if(result.equals("Y")) {
					Message msg=Message.obtain();
					msg.obj=result;
					msg.what=4;
					handle.sendMessage(msg);
				}
			}
		}).execute(new HttpParam("url", Global.URL+"app/event_chk.php"),
				new HttpParam("userid", prefs.getString("userid", "")),
				new HttpParam("deviceid",  Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
	}

	public final Handler handle=new Handler() {// handles the notice list (what == 1) and the event check (what == 4)
		public void handleMessage(Message msg) {
			if(msg.what==1) {
				JSONArray ja;
				try {
					// The reply must be a JSON array. Only elements 0 to 2 are shown, and fewer
					// elements leave the remaining rows as they were. An element without "subject"
					// throws, which stops the loop and leaves earlier rows already set.
					ja=new JSONArray((String)msg.obj);
					for(int i=0;i<ja.length();i++) {
						// Declared final so that each row's listener captures its own element and
						// reads "sid" at click time.
						final JSONObject temp=ja.getJSONObject(i);
						if(i==0) {
							noti1.setText("\u318d"+temp.getString("subject"));
							noti1.setOnClickListener(new View.OnClickListener(){
								public void onClick(View v) {
									Intent intent = new Intent(MainActivity.this,WebActivity.class);
									try {
										// For example, sid "57" gives Global.URL +
										// "bbs/index.php?code=notice&mode=view&number=57". If
										// "sid" is missing, the page extra is skipped but the
										// activity still starts.
										intent.putExtra("page",Global.URL+"bbs/index.php?code=notice&mode=view&number="+temp.getString("sid"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
									intent.putExtra("title", "공지사항");
									intent.putExtra("category","학회소식");
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
							});
						}
						else if(i==1) {
							noti2.setText("\u318d"+temp.getString("subject"));
							noti2.setOnClickListener(new View.OnClickListener(){
								public void onClick(View v) {
									Intent intent = new Intent(MainActivity.this,WebActivity.class);
									try {
										intent.putExtra("page",Global.URL+"bbs/index.php?code=notice&mode=view&number="+temp.getString("sid"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
									intent.putExtra("title", "공지사항");
									intent.putExtra("category","학회소식");
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
							});
						}
						else if(i==2) {
							noti3.setText("\u318d"+temp.getString("subject"));
							noti3.setOnClickListener(new View.OnClickListener(){
								public void onClick(View v) {
									Intent intent = new Intent(MainActivity.this,WebActivity.class);
									try {
										intent.putExtra("page",Global.URL+"bbs/index.php?code=notice&mode=view&number="+temp.getString("sid"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
									intent.putExtra("title", "공지사항");
									intent.putExtra("category","학회소식");
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
							});
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else if(msg.what==4) {
				// The popup needs both the server's "Y" reply and Global.event_chk being true.
				if(Global.event_chk) {
					Intent intent=new Intent(MainActivity.this,EventPopup1Activity.class);
					startActivity(intent);					
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
	    // The Intent variable declared in the first case stays in scope for the whole switch, so
	    // later cases reuse it.
	    switch(v.getId()) {
		    case R.id.menu:
		    	Intent intent = new Intent(MainActivity.this,SideMenuActivity.class);
		    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
		    	// Must follow startActivity to replace the default transition with slide-in from
		    	// the left.
		    	overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		    	break;
		    	
			case R.id.menu1:
		    	intent = new Intent(MainActivity.this,WebActivity.class);
		    	intent.putExtra("page",Global.URL+"introduce/index.php");
		    	intent.putExtra("title", "인사말");
		    	intent.putExtra("category","학회소개");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
		    	break;
				
			case R.id.menu2:
		    	intent = new Intent(MainActivity.this,WebActivity.class);
		    	intent.putExtra("page",Global.URL+"app/html/workshop_list.html");
		    	intent.putExtra("title", "춘계학술대회 List");
		    	intent.putExtra("category","학술행사");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
		    	break;
				
			case R.id.menu3:
		    	intent = new Intent(MainActivity.this,WebActivity.class);
		    	intent.putExtra("page",Global.URL+"journal/index.php");
		    	intent.putExtra("title", "학회지");
		    	intent.putExtra("category","학회지");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
		    	break;
				
			case R.id.menu4:
		    	intent = new Intent(MainActivity.this,WebActivity.class);
		    	intent.putExtra("page",Global.URL+"bbs/index.php?code=newsletter");
		    	intent.putExtra("title", "뉴스레터");
		    	intent.putExtra("category","학회소식");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
		    	break;
				
			case R.id.menu5:
		    	intent = new Intent(MainActivity.this,WebActivity.class);
		    	intent.putExtra("page",Global.URL+"bbs/index.php?code=guide");
		    	intent.putExtra("title", "진료가이드라인");
		    	intent.putExtra("category","자료실");
		    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);				
		    	break;
		    	
			case R.id.menu6:
				// With no stored userid, LoginActivity gets the same page, title and category.
				// After a successful login it forwards them to WebActivity, so the user still
				// reaches this page.
				if(prefs.getString("userid", "")=="") {
				    intent = new Intent(MainActivity.this,LoginActivity.class);
					intent.putExtra("page",Global.URL+"bbs/index.php?code=pictorial");
			    	intent.putExtra("title", "사진/화보");
			    	intent.putExtra("category","회원공간");
			    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    	startActivity(intent);	
				}
				else {
			    	intent = new Intent(MainActivity.this,WebActivity.class);
			    	intent.putExtra("page",Global.URL+"bbs/index.php?code=pictorial");
			    	intent.putExtra("title", "사진/화보");
			    	intent.putExtra("category","회원공간");		
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    	startActivity(intent);
				}
		    	break;
			case R.id.noti:
				intent = new Intent(MainActivity.this,WebActivity.class);
				intent.putExtra("page",Global.URL+"bbs/index.php?code=notice");
				intent.putExtra("title", "공지사항");
				intent.putExtra("category","학회소식");
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			default:
				break;
	    }
	}	
}
