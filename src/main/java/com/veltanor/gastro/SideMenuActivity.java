/*
 * Shows the app's side menu as an expandable list of site sections and sends the user to the
 * chosen page. Tapping a group with no children, or a child entry, opens that entry's activity
 * with "page", "title" and "category" extras and closes this screen; some entries send logged-out
 * users to LoginActivity first. The login state is the "userid" preference, where an empty value
 * means logged out, and it also decides which header controls show. A push toggle loads this
 * device's setting at startup and flips it on the server, and both replies pass through handler
 * message 1. A hidden button opens a hidden page through message 2 after a tap sequence.
 */
package com.veltanor.gastro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltanor.module.AnimatedExpandableListView;
import com.veltanor.module.HttpAsyncTask;
import com.veltanor.module.HttpInterface;
import com.veltanor.module.HttpParam;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class SideMenuActivity extends Activity implements View.OnClickListener {
	SideMenuAdapter sidemenuadapter;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	ImageView back, home, notice;
	EditText search_text;
	AnimatedExpandableListView menu_list;
	/**
	 * Index of the group tapped last that has children. The next group tap collapses it first, so
	 * opening another group closes the one opened before.
	 */
	int lastClickedPosition;
	boolean login_chk;
	View btnHidden;
	/**
	 * Taps counted in the current 2300 ms window. The timer task resets it to 0 when it fires.
	 */
	int mCount = 0;
	Timer mTimer;
	TimerTask mTask;
	LinearLayout layout1, favor;
	LinearLayout login, logout;
	/**
	 * Starts at -1 and becomes 1 when the server says the push setting is "Y", or 0 for any other
	 * reply. While it is -1, the notice button does nothing.
	 */
	int pushState = -1;
	/**
	 * Every menu entry that navigates sets this to false, so finish() then skips the slide-out
	 * animation. Back, home, login, logout and the member page leave it true, so they slide out.
	 */
	boolean aniYN = true;
	TextView home2;

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish() so that the slide_out_left transition replaces the default one
		// for this closing.
		if(aniYN) overridePendingTransition(R.anim.slide_out_left, R.anim.slide_out_left);
	}


	/**
	 * Builds the views, sets their listeners, fills the menu, and starts the push-setting fetch
	 * whose reply arrives later through the handler.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_side_menu);
		
		// Passing 0 removes the window's animation style, so only the transition chosen in
		// finish() plays.
		getWindow().setWindowAnimations(0);
		// The session values read in this screen ("userid", "registration_id") and the keys
		// cleared on logout all live in this private preference file.
		prefs = getSharedPreferences("m2comm", MODE_PRIVATE);
		editor = prefs.edit();
		home = findViewById(R.id.home);
		home.setOnClickListener(this);
		home2 = findViewById(R.id.home2);
		home2.setOnClickListener(this);
		btnHidden = findViewById(R.id.btn_hidden);
		// Exactly five taps before the timer fires open the hidden page
		btnHidden.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCount++;
				// Only the first tap of a sequence creates the timer, and later taps only raise
				// mCount, so the window runs 2300 ms from the first tap. For example, five taps in
				// that time give mCount 5 and send message 2, while four or six taps only log and
				// reset.
				if (mTimer == null) {
					mTimer = new Timer();
					mTask = new TimerTask() {
						@Override
						public void run() {
							if (mCount == 5) {
								// The task runs on the Timer's own thread, so it asks the handler
								// to open the hidden page instead of starting the activity here.
								Message msg = Message.obtain();
								msg.what = 2;
								handle.sendMessage(msg);
							}
							else {
								Log.d("dev_one", "It is fail to open a hidden page.");
							}
							// Cancelling the timer and clearing all three fields lets the next tap
							// start a new window with a count of 0.
							mTimer.cancel();
							mTimer = null;
							mTask = null;
							mCount = 0;
						}
					};
					mTimer.schedule(mTask, 2300);
				}
			}
		});
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		layout1 = findViewById(R.id.layout1);
		login = findViewById(R.id.login);
		login.setOnClickListener(this);
		logout = findViewById(R.id.logout);
		logout.setOnClickListener(this);
		
		favor = findViewById(R.id.favor);
		favor.setOnClickListener(this);
		
		// A logged-out user sees the login button and no layout1. A logged-in user sees layout1
		// and no login button.
		if("".equals(prefs.getString("userid", ""))) {
			layout1.setVisibility(View.GONE);
		}else {
			login.setVisibility(View.GONE);
		}
		
		notice = findViewById(R.id.notice);
		notice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// pushReady is false until a push reply arrives, so taps before the first reply, or
				// while a change is pending, do nothing.
				if(pushReady){
					// A state of 1 (on) sends alarm "N" and a state of 0 sends "Y". The reply goes
					// through message 1 like the first fetch, so the icon and state follow the
					// server's answer, not the request that was sent.
					if(pushState == 1){
						pushReady = false;
						new HttpAsyncTask(SideMenuActivity.this, new HttpInterface() {
							
							@Override
							public void onResult(String result) {
								Message msg = Message.obtain();
								msg.obj = result;
								msg.what = 1;
								handle.sendMessage(msg);
								
							}
						}).execute(new HttpParam("url", Global.URL + "app/set_push.php"), new HttpParam("alarm", "N"), new HttpParam("deviceid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
					}else if(pushState == 0){
						pushReady = false;
						new HttpAsyncTask(SideMenuActivity.this, new HttpInterface() {
							
							@Override
							public void onResult(String result) {
								Message msg = Message.obtain();
								msg.obj = result;
								msg.what = 1;
								handle.sendMessage(msg);
							}
						}).execute(new HttpParam("url", Global.URL + "app/set_push.php"), new HttpParam("alarm", "Y"), new HttpParam("deviceid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
					}
				}
			}
		});
		menu_list = findViewById(R.id.menu_list);
		sidemenuadapter = new SideMenuAdapter(this, R.layout.side_menu_item);
		menu_list.setAdapter(sidemenuadapter);
		

		// Groups are added in order, and their positions matter: the group listener treats
		// position 7 (최신VOD, the eighth group) and the child listener treats position 2 (학술행사) as
		// special. A group with children passes null for the activity and url, and a leaf passes a
		// null child list.
		ArrayList<SubSideMenuClass> SubSideMenuList = new ArrayList<SubSideMenuClass>();
		SubSideMenuList.add(new SubSideMenuClass("인사말", Global.URL+"introduce/index.php", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("학회 Info", Global.URL+"introduce/sub1.php", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("Mission & Vision", Global.URL+"introduce/sub2.php", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("학회연혁", Global.URL+"introduce/sub3.php", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("임원진", Global.URL+"introduce/sub5.php", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("국제교류", Global.URL+"introduce/sub7.php", WebActivity.class));
		sidemenuadapter.add(new SideMenuClass("학회소개", R.drawable.icon_side1, null, null, SubSideMenuList));
		
		sidemenuadapter.add(new SideMenuClass("학회지",R.drawable.icon_side2, WebActivity.class, Global.URL+"journal/index.php", null ));
		
		SubSideMenuList = new ArrayList<SubSideMenuClass>();
		SubSideMenuList.add(new SubSideMenuClass("춘계학술대회 List", Global.URL+"app/html/workshop_list.html", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("분과전문의 연수교육 List", Global.URL+"app/html/workshop_list2.html", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("춘계학술대회", Global.URL+"workshop/index.php?code=spring", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("추계학술대회", Global.URL+"workshop/index.php?code=falling", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("SIDDS", Global.URL+"workshop/index.php?code=sidds", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("KDDW", Global.URL+"workshop/index.php?code=kddw", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("분과전문의 연수교육", Global.URL+"workshop/index.php?code=training", WebActivity.class));
		sidemenuadapter.add(new SideMenuClass("학술행사", R.drawable.icon_side3, null, null, SubSideMenuList) );

		SubSideMenuList = new ArrayList<SubSideMenuClass>();
		SubSideMenuList.add(new SubSideMenuClass("공지사항", Global.URL+"bbs/index.php?code=notice", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("국내외 행사일정", Global.URL+"bbs/index.php?code=schedule", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("뉴스레터", Global.URL+"bbs/index.php?code=newsletter", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("윤리레터", Global.URL+"bbs/index.php?code=ethics", WebActivity.class));
		sidemenuadapter.add(new SideMenuClass("학회소식", R.drawable.icon_side4, null, null, SubSideMenuList) );
		
		SubSideMenuList = new ArrayList<SubSideMenuClass>();
		SubSideMenuList.add(new SubSideMenuClass("사진/화보", Global.URL+"bbs/index.php?code=pictorial", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("회원 검색", Global.URL+"members/find.php", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("해외학회지원", "http://www.society.example/overseas/", WebActivity.class));
		sidemenuadapter.add(new SideMenuClass("회원공간", R.drawable.icon_side5, null, null, SubSideMenuList) );

		SubSideMenuList = new ArrayList<SubSideMenuClass>();
		SubSideMenuList.add(new SubSideMenuClass("진료가이드라인", Global.URL+"bbs/index.php?code=guide", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("교육자료", Global.URL+"bbs/index.php?code=education", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("전임의 교육목표", Global.URL+"material/index.php", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("논문상/연구비", Global.URL+"material/sub2.php", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("보험정보", Global.URL+"bbs/index.php?code=insurance", WebActivity.class));
		SubSideMenuList.add(new SubSideMenuClass("보험 Q&A", Global.URL+"bbs/index.php?code=insuranceQA", WebActivity.class));
		sidemenuadapter.add(new SideMenuClass("자료실", R.drawable.icon_side6, null, null, SubSideMenuList) );

		sidemenuadapter.add(new SideMenuClass("일반인을 위한 건강정보", R.drawable.icon_side7, WebActivity.class, Global.URL+"bbs/index.php?code=health", null));
		
		sidemenuadapter.add(new SideMenuClass("최신VOD", R.drawable.icon_side8, WebActivity.class, Global.URL+"workshop/newVOD.php", null));
		
		menu_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

				// The state is read before the collapse below. When the tapped group is also the
				// last-clicked one, that collapse would otherwise hide that it was open.
				Boolean lastState = menu_list.isGroupExpanded(groupPosition);

				if (menu_list.isGroupExpanded(lastClickedPosition)) {
					menu_list.collapseGroupWithAnimation(lastClickedPosition);
				}

				// Scrolls the tapped group into view. The same call is repeated after the expand
				// or collapse.
				menu_list.setSelection(groupPosition);

				// A null child list marks a leaf group. Its tap opens a page directly and returns
				// before lastClickedPosition changes.
				if (sidemenuadapter.SideMenuList.get(groupPosition).SubSideMenuList == null) {

					if (sidemenuadapter.SideMenuList.get(groupPosition).activity != null) {
						aniYN = false;
						// Position 7 is 최신VOD, the only leaf that needs login. A logged-out user
						// goes to LoginActivity and this screen stays open, because finish() is
						// not called on this path.
						if(groupPosition == 7 && prefs.getString("userid", "").equals("")){
							Intent intent2 = new Intent(SideMenuActivity.this, LoginActivity.class);
							intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent2);
						}else{
							Class classx = sidemenuadapter.SideMenuList.get(groupPosition).activity;
							Intent intent = new Intent(SideMenuActivity.this, classx);
							intent.putExtra("page", sidemenuadapter.SideMenuList.get(groupPosition).url);
							// For a leaf, both title and category are the group's own label.
							intent.putExtra("title", sidemenuadapter.getGroup(groupPosition).info);
							intent.putExtra("category", sidemenuadapter.getGroup(groupPosition).info);
							
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							finish();
						}
							
					}
					return true;
				} else {
					// A group is expanded only if it was closed before the tap. Tapping the open
					// group therefore collapses it in the branch above and leaves it closed, which
					// works as a toggle.
					if (!lastState) {
						menu_list.expandGroupWithAnimation(groupPosition);
					}

				}

				lastClickedPosition = groupPosition;

				
				menu_list.setSelection(groupPosition);

				// Returning true tells the list the click is handled, so its built-in expand and
				// collapse do not also run.
				return true;
			}

		});

		menu_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				aniYN = false;
				// Child entries under these group labels need a login, except for the two cases
				// allowed just below.
				if(sidemenuadapter.getGroup(groupPosition).info.equals("학술행사") || 
						sidemenuadapter.getGroup(groupPosition).info.equals("회원공간") ||
						sidemenuadapter.getGroup(groupPosition).info.equals("최신VOD") ){
					
					// At position 2 (학술행사), children 0 and 1 are the two "List" pages.
					if(groupPosition == 2 && ( childPosition == 0 || childPosition == 1)){
						// The two list pages open without login
					}else{
						// The login screen opens over this menu without finishing it, and true
						// stops the target page from opening.
						if(prefs.getString("userid", "").equals("")){
							Intent intent = new Intent(SideMenuActivity.this, LoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							return true;
						}
					}
				}
				
				
				// The title extra is the child's label and the category extra is its group's
				// label.
				Class classx = sidemenuadapter.getGroup(groupPosition).SubSideMenuList.get(childPosition).activity;
				Intent intent = new Intent(SideMenuActivity.this, classx);
				intent.putExtra("page", sidemenuadapter.getGroup(groupPosition).SubSideMenuList.get(childPosition).url);
				intent.putExtra("title", sidemenuadapter.getGroup(groupPosition).SubSideMenuList.get(childPosition).info);
				intent.putExtra("category", sidemenuadapter.getGroup(groupPosition).info);
				
				
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
				finish();
				return true;
			}

		});

		// Fetches this device's push setting. The reply sets pushState and enables the toggle.
		new HttpAsyncTask(SideMenuActivity.this, new HttpInterface() {
			
			@Override
			public void onResult(String result) {
				Log.d("dev_two", result);
				Message msg = Message.obtain();
				msg.obj = result;
				msg.what = 1;
				handle.sendMessage(msg);
				
			}
		}).execute(new HttpParam("url", Global.URL + "app/get_push.php"), new HttpParam("deviceid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
	}

	
	/**
	 * Set true by every message 1. A notice tap sets it false again, so further taps are ignored
	 * until the reply to the set_push request arrives.
	 */
	boolean pushReady = false;
	String push = "Y";
	/**
	 * Created while the activity is constructed, so it is bound to that thread's Looper and its
	 * view and activity work runs there. What 1 carries a push reply and what 2 opens the hidden
	 * page.
	 */
	public final Handler handle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				String response = (String) msg.obj;
				pushReady = true;
				// Only an exact "Y" counts as on. Any other text, including an empty reply, shows
				// the off icon and sets the state to 0.
				if(response.equals("Y")){
					pushState = 1;
					notice.setImageResource(R.drawable.set_on);
				}else{
					pushState = 0;
					notice.setImageResource(R.drawable.set_off);
				}
				
			} else if (msg.what == 2) {
				Toast.makeText(SideMenuActivity.this, "HiddenPage has opened", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(SideMenuActivity.this, HiddenAcitivity.class);
				// Both extras fall back to an empty string when the preference is unset.
				intent.putExtra("token", prefs.getString("registration_id", ""));
				intent.putExtra("userid", prefs.getString("userid", ""));
				startActivity(intent);
			}

		}

	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.logout:
			// Logout blanks all six session keys. commit() writes them before the intro screen
			// starts, so the next screen already reads a logged-out state.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("userid", "");
			editor.putString("sid", "");
			editor.putString("level", "");
			editor.putString("name", "");
			editor.putString("email", "");
			editor.putString("pwd_modifydate", "");
			editor.commit();
			Intent intent = new Intent(SideMenuActivity.this, IntroActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			
			break;
		case R.id.favor:
			// Opens the member-info page in WebActivity with fixed title and category.
			intent = new Intent(SideMenuActivity.this, WebActivity.class);
			intent.putExtra("page", Global.URL+"mypage/?doc=modify");
			intent.putExtra("title", "회원정보");
			intent.putExtra("category", "My Page");
			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.login:
			// LoginActivity receives the same page, title and category extras as the member-info
			// entry.
			intent = new Intent(SideMenuActivity.this, LoginActivity.class);
			intent.putExtra("page", Global.URL+"mypage/?doc=modify");
			intent.putExtra("title", "회원정보");
			intent.putExtra("category", "My Page");
			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break; 
		case R.id.home:
		case R.id.home2:
			// Both home controls share this path to MainActivity. CLEAR_TOP means an existing
			// MainActivity instance in the task is reused.
			intent = new Intent(SideMenuActivity.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

}
