/*
 * Collects an id and password and posts them to the login endpoint through HttpAsyncTask. On a
 * JSON reply it stores the user fields in the "m2comm" SharedPreferences and opens the next
 * screen, then finishes itself. If the launching Intent carried a page, it opens WebActivity with
 * the page, title and category it received; otherwise it opens MainActivity. MainActivity reads
 * "userid" from the same preferences file and passes a page through this activity when the user
 * has no stored id. Two links open the policy and email pages in WebPopupActivity. A Handler
 * parses a status reply sent with what == 1.
 */
package com.veltanor.gastro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltanor.module.HttpAsyncTask;
import com.veltanor.module.HttpInterface;
import com.veltanor.module.HttpParam;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity {

	LinearLayout bg;
	/**
	 * Copied from the launching Intent and forwarded unchanged to WebActivity after a successful
	 * login.
	 */
	String page,title,category;
	ImageView close;
	TextView login;
	EditText idea,password;
	TextView sub1,sub2;
	InputMethodManager imm;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		Intent intent=getIntent();
		page=intent.getStringExtra("page");
		title=intent.getStringExtra("title");
		category=intent.getStringExtra("category");

		// Same preferences file name that MainActivity reads, so the stored "userid" is shared
		// between them.
		prefs=getSharedPreferences("m2comm",MODE_PRIVATE);

		login= findViewById(R.id.login);
		login.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// idea and password are assigned at the end of onCreate, but this runs only on
				// click, after onCreate has returned. Both fields must be non-empty or only a
				// toast is shown.
				if(idea.getText().toString().length()>0 && password.getText().toString().length()>0) {
					new HttpAsyncTask(LoginActivity.this, new HttpInterface() {
						@Override
						public void onResult(String result) {
							try {
								// A reply that is not JSON, or that lacks any of the six keys,
								// throws JSONException before commit. In that case nothing is
								// stored, and the raw reply text is shown as a toast instead.
								JSONObject jo = new JSONObject(result);
								SharedPreferences.Editor ed = prefs.edit();
								ed.putString("userid", jo.getString("userid"));
								ed.putString("sid", jo.getString("sid"));
								ed.putString("level", jo.getString("level"));
								ed.putString("name", jo.getString("name"));
								ed.putString("email", jo.getString("email"));
								ed.putString("pwd_modifydate", jo.getString("pwd_modifydate"));
								// commit writes synchronously, so the user fields are saved before
								// the next activity starts and reads them.
								ed.commit();

								// The page must be longer than one character. For example, a null
								// or one-character page falls to the MainActivity branch.
								if(page!=null && page.length()>1) {
									Intent intent = new Intent(LoginActivity.this, WebActivity.class);
									intent.putExtra("page", page);
									intent.putExtra("title", title);
									intent.putExtra("category",category);
									// CLEAR_TOP removes any activities above an existing instance
									// of the target in the task.
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
								else {
									Intent intent = new Intent(LoginActivity.this, MainActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
								}
								// Finishing removes the login screen, so Back from the next screen
								// does not return here.
								LoginActivity.this.finish();
							}
							catch(JSONException e) {
								e.printStackTrace();
								Toast.makeText(LoginActivity.this,result,Toast.LENGTH_SHORT).show();			
							}
						}
					}).execute(new HttpParam("url",Global.URL+"app/login.php"),
							new HttpParam("userid", idea.getText().toString()),
							new HttpParam("passwd", password.getText().toString()));
				}
				else
					Toast.makeText(LoginActivity.this,"아이디, 비밀번호를 입력해주세요.",Toast.LENGTH_SHORT).show();
			}
        });
		
		sub1= findViewById(R.id.sub1);
		sub1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	Intent intent = new Intent(LoginActivity.this,WebPopupActivity.class);
		    	intent.putExtra("page", Global.URL+"member/policy.php");
		    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
			}
		});
		
		sub2= findViewById(R.id.sub2);
		sub2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	Intent intent = new Intent(LoginActivity.this,WebPopupActivity.class);
		    	intent.putExtra("page", Global.URL+"member/email.php");
		    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
			}
		});
		
		close= findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		    	LoginActivity.this.finish();
			}
		});
		   
		// Looked up after the listeners are set; only the login click handler reads them, and only
		// later.
		idea= findViewById(R.id.idea);
        password= findViewById(R.id.password);
	}
	
	public final Handler handle=new Handler() {// handles login status results (what == 1)
		public void handleMessage(Message msg) {
			if(msg.what==1) {
				JSONObject jo;
				try {
					jo=new JSONObject((String)msg.obj);
					// Only status "Y" saves anything. Note that the sid is stored under "user_sid"
					// here, not "sid" as the login reply path uses, and a "login" flag is set. Any
					// other status, or unparsable text, shows the same toast and keeps the screen
					// open.
					if(jo.getString("status").equals("Y")) {
						SharedPreferences.Editor ed=prefs.edit();
						ed.putString("email", jo.getString("email"));
						ed.putString("user_sid", jo.getString("sid"));
						ed.putBoolean("login", true);
						ed.commit();
						LoginActivity.this.finish();
					}
					else 
						Toast.makeText(LoginActivity.this, "Please check your email and cell phone number.", Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					Toast.makeText(LoginActivity.this, "Please check your email and cell phone number.", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}
	};

}
