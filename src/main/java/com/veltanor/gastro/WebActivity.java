/*
 * Hosts one web page taken from the "page", "title" and optional "category" intent extras. It adds
 * appYN=Y to the URL and fills a drop-down category list shown through the top menu's submenu
 * icon. The WebViewClient sorts each navigated URL into one of several cases: back, mail, PDF,
 * file download, login-cookie handoff, workshop lists, society mobile pages, or other apps. The
 * login fields stored in the "m2comm" preferences decide whether cookies are cleared on start,
 * when the login screen appears, and what is posted to cookie_chk.php. Download lookups by number
 * return through HttpAsyncTask to the handle Handler, which opens the file.
 */
package com.veltanor.gastro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.veltanor.module.HttpAsyncTask;
import com.veltanor.module.HttpInterface;
import com.veltanor.module.HttpParam;
import com.veltanor.module.M2WebView;
import com.veltanor.module.PDF;
import com.veltanor.spring2020.Spring2020Main;

import java.util.ArrayList;
import java.util.List;

public class WebActivity extends Activity implements View.OnClickListener
{
	M2WebView webview;
	TopMenu topmenu;
	String stitle, category;
	WebBackForwardList historyList;
	LinearLayout bg2;
	ListView categorylist;
	CategoryAdapter mAdapter;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		webview = findViewById(R.id.webview); 
		webview.Setting(this);

		final Intent intent = getIntent();

		// The "m2comm" preferences hold the stored login fields. An empty or missing userid counts
		// as logged out in every check in this class.
		prefs = getSharedPreferences("m2comm",Activity.MODE_PRIVATE);
		editor = prefs.edit();
		// 아이디가 없다면 쿠키를 클리어한다.
		if(prefs.getString("userid", "").equals(""))
		{
			// With no stored userid, the cache, history and all cookies are wiped, so an earlier
			// session's pages and cookies do not carry over.
			webview.clearCache(true);
			webview.clearHistory();
			clearCookies(this);
		}
		String param;
		// The page extra is required. The separator depends on whether the URL already has a
		// query: "a.php?code=x" becomes "a.php?code=x&appYN=Y", while "a.php" becomes
		// "a.php?appYN=Y".
		if(intent.getStringExtra("page").contains("?"))
			param = "&appYN=Y";
		else
			param = "?appYN=Y";
		webview.loadUrl(intent.getStringExtra("page")+param);
		stitle = intent.getStringExtra("title");

		getWindow().setWindowAnimations(0);
		bg2 = findViewById(R.id.bg2);
		bg2.setOnClickListener(this);
		mAdapter = new CategoryAdapter(this,R.layout.category_item);
		categorylist = findViewById(R.id.category);
		categorylist.setAdapter(mAdapter);
		topmenu = findViewById(R.id.top);

		// Passing this activity as the listener sends back-icon clicks to the R.id.back case of
		// onClick below.
		topmenu.setting(this, stitle, this);

		category = intent.getStringExtra("category");
		// Each known category calls topmenu.category to show the submenu icon, then fills the
		// adapter with that category's page links in a fixed order. An unknown or missing category
		// leaves the list empty and the submenu icon untouched.
		if(category!= null)
		{
			if(category.equals("학회소개"))
			{
				topmenu.category(this);
				mAdapter.add(new CategoryItem(Global.URL+"introduce/index.php", "인사말"));
				mAdapter.add(new CategoryItem(Global.URL+"introduce/sub1.php", "학회 Info"));
				mAdapter.add(new CategoryItem(Global.URL+"introduce/sub2.php", "Mission & Vision"));
				mAdapter.add(new CategoryItem(Global.URL+"introduce/sub3.php", "학회연혁"));
				mAdapter.add(new CategoryItem(Global.URL+"introduce/sub5.php", "임원진"));
				mAdapter.add(new CategoryItem(Global.URL+"introduce/sub7.php", "국제교류"));
				mAdapter.notifyDataSetChanged();
			}
			else if(category.equals("학술행사"))
			{
				// The first two entries are the list pages. The adapter's row click relies on this
				// order and asks for login only at position 2 and later in this category.
				topmenu.category(this);
				mAdapter.add(new CategoryItem(Global.URL+"app/html/workshop_list.html", "춘계학술대회 List"));
				mAdapter.add(new CategoryItem(Global.URL+"app/html/workshop_list2.html", "분과전문의연수교육 List"));
				mAdapter.add(new CategoryItem(Global.URL+"workshop/index.php?code=spring", "춘계학술대회"));
				mAdapter.add(new CategoryItem(Global.URL+"workshop/index.php?code=falling", "추계학술대회"));
				mAdapter.add(new CategoryItem(Global.URL+"workshop/index.php?code=sidds", "SIDDS"));
				mAdapter.add(new CategoryItem(Global.URL+"workshop/index.php?code=kddw", "KDDW"));
				mAdapter.add(new CategoryItem(Global.URL+"workshop/index.php?code=training", "분과전문의 연수교육"));
				mAdapter.notifyDataSetChanged();
			}
			else if(category.equals("학회소식"))
			{
				topmenu.category(this);
				mAdapter.add(new CategoryItem(Global.URL+"bbs/index.php?code=notice", "공지사항"));
				mAdapter.add(new CategoryItem(Global.URL+"bbs/index.php?code=schedule", "국내외 행사일정"));
				mAdapter.add(new CategoryItem(Global.URL+"bbs/index.php?code=newsletter", "뉴스레터"));
				mAdapter.add(new CategoryItem(Global.URL+"bbs/index.php?code=ethics", "윤리레터"));
				mAdapter.notifyDataSetChanged();
			}
			else if(category.equals("회원공간"))
			{
				topmenu.category(this);
				mAdapter.add(new CategoryItem(Global.URL+"bbs/index.php?code=pictorial", "사진/화보"));
				mAdapter.add(new CategoryItem(Global.URL+"members/find.php", "회원 검색"));
				mAdapter.add(new CategoryItem("http://www.society.example/overseas/", "해외학회지원"));
				mAdapter.notifyDataSetChanged();
			}
			else if(category.equals("자료실"))
			{
				topmenu.category(this);
				mAdapter.add(new CategoryItem(Global.URL+"bbs/index.php?code=guide", "진료가이드라인"));
				mAdapter.add(new CategoryItem(Global.URL+"bbs/index.php?code=education", "교육자료"));
				mAdapter.add(new CategoryItem(Global.URL+"material/index.php", "전임의 교육목표"));
				mAdapter.add(new CategoryItem(Global.URL+"material/sub2.php", "논문상/연구비"));
				mAdapter.add(new CategoryItem(Global.URL+"bbs/index.php?code=insurance", "보험정보"));
				mAdapter.add(new CategoryItem(Global.URL+"bbs/index.php?code=insuranceQA", "보험 Q&A"));
				mAdapter.notifyDataSetChanged();
			}
			else if(category.equals("My Page"))
			{
				mAdapter.add(new CategoryItem(Global.URL+"mypage/", "회원정보"));
				mAdapter.add(new CategoryItem(Global.URL+"mypage/index.php?doc=member_fee", "나의 회비현황"));
				mAdapter.add(new CategoryItem(Global.URL+"mypage/index.php?doc=workshop", "학술대회 참가현황(평점)"));
				mAdapter.add(new CategoryItem(Global.URL+"mypage/index.php?doc=overseas", "해외학회 지원현황"));
				topmenu.category(this);
			}
		}

		BottomMenu bottom = findViewById(R.id.bottom);
		bottom.setting(this, this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// Lets https pages load http resources; several links built below use plain http.
			webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}


		webview.setWebViewClient(new WebViewClient()
		{
			// Every branch returns true, so the WebView never loads a link by itself. Each URL is
			// either reloaded through webview, opened in another activity, or handed to another
			// app. Branches are tried in order, so a URL containing back.php is treated as back
			// even if it also matches a later case.
			@SuppressLint("NewApi")
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				Log.d("WebClient", "url: "+url);

				// A back.php link acts like the back key: it goes one history step back, or closes
				// the activity when there is none.
				if(url.contains("back.php"))
				{
					if(webview != null && webview.canGoBack()) {
						webview.goBack();
					} else
					{
						finish();
					}
					return true;
				}
				else if(url.startsWith("mailto:"))
				{
					// mailto links go to whatever app handles them.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				}
				else if(url.endsWith(".pdf"))
				{
					new PDF(WebActivity.this, url);
					return true;
				}
				else if(url.contains("/download.php"))
				{
					// Download links carry &-separated parameters. The first one holding path= or
					// number= decides what happens, and a link with neither is consumed without
					// any action.
					String[] params = url.split("&");

					for(int i=0; i < params.length; i++)
					{
						if(params[i].contains("path="))
						{
							// The path value is Base64 text. After decoding, everything after
							// /htdocs becomes the site-relative path: a decoded
							// ".../htdocs/files/a.pdf" gives "/files/a.pdf".
							String path = params[i].split("=")[1];
							Log.d("WebActivity", "path : "+path);
							path = new String(Base64.decode(path,Base64.DEFAULT));
							Log.d("WebActivity", "paths : "+path);
							String paths = path.split("/htdocs")[1];

							// A .pdf goes to the PDF helper, .doc or .docx into an online document
							// viewer, and any other type loads directly in the WebView.
							if(paths.endsWith(".pdf"))
							{
								new PDF(WebActivity.this, "http://society.example"+paths);
							}
							else if(paths.endsWith(".doc") || paths.endsWith(".docx"))
							{
								webview.loadUrl("https://docs.google.com/gview?embedded=true&url=http://society.example"+paths);
							}
							else
								webview.loadUrl("http://society.example"+paths);
							return true;
						}
						else if(params[i].contains("number="))
						{
							// The file number is posted to file_info.php. The reply, a
							// site-relative path, is sent to handle as what = 1 instead of being
							// used here, so the WebView is driven from the looper that created
							// handle.
							new HttpAsyncTask(WebActivity.this, new HttpInterface()
							{
								@Override
								public void onResult(String s)
								{
									Log.d("WebActivity", s);

									Message message = Message.obtain();
									message.obj = s;
									message.what = 1;

									// 핸들러로 결과 전달
									handle.sendMessage(message);
								}
							}).execute(new HttpParam("url", Global.URL+"app/file_info.php"),
									new HttpParam("number", params[i].split("=")[1]));

							return true;
						}
					}
					return true;
				}
				// 로그인시 쿠키를 받아서 각 게시판에 쿠키 사용
				else if(url.contains("m.society.example/member/?url=") && isSocietyMobileHost(url))
				{
					if(prefs.getString("userid", "").equals(""))
					{
						Intent intent = new Intent(WebActivity.this, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
					else
					{
						// The profile goes encoded in the body of a POST over https, not in the address.
						String newurl = url.replaceFirst("member", "app/cookie_chk.php").replaceFirst("^http:", "https:");
						// Each value goes through Uri.encode so that & or = inside it cannot split
						// the form fields; a missing preference is sent as an empty value.
						String data = "userid="+Uri.encode(prefs.getString("userid", ""));
						data += "&sid="+Uri.encode(prefs.getString("sid", ""));
						data += "&level="+Uri.encode(prefs.getString("level", ""));
						data += "&name="+Uri.encode(prefs.getString("name", ""));
						data += "&email="+Uri.encode(prefs.getString("email", ""));
						data += "&userid="+Uri.encode(prefs.getString("userid", ""));
						data += "&pwd_modifydate="+Uri.encode(prefs.getString("pwd_modifydate", ""));
						Log.d("WebActivity", "url : "+url);
						webview.postUrl(newurl, data.getBytes());
					}
					return true;
				}
				//학술행사 분과전문의 연수교육 리스트
				else if(url.contains("workshop_list2.html"))
				{
					// Both list pages open in a WebActivity under the workshop category, so that
					// category's submenu is rebuilt. With REORDER_TO_FRONT, an existing
					// WebActivity in the task is moved forward instead of a new one being created.
					Intent intent = new Intent(WebActivity.this, WebActivity.class);
					intent.putExtra("page", Global.URL+"app/html/workshop_list2.html");
					intent.putExtra("title", "분과전문의연수교육 List");
					intent.putExtra("category", "학술행사");
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
					return true;
				}
				//학술행사 춘계학술대회 리스트
				else if(url.contains("workshop_list.html"))
				{
					Intent intent = new Intent(WebActivity.this, WebActivity.class);
					intent.putExtra("page", Global.URL+"app/html/workshop_list.html");
					intent.putExtra("title", "춘계학술대회 List");
					intent.putExtra("category", "학술행사");
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
					return true;
				}
				else if(!url.startsWith("https://www.") && url.contains("m.society.example"))
				{
					if(url.contains("workshop/index.php?code=spring"))
					{
						if(prefs.getString("userid", "").equals(""))
						{
							Intent intent = new Intent(WebActivity.this, LoginActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}
						else
						{
							Intent intent = new Intent(WebActivity.this, WebActivity.class);
							intent.putExtra("page", Global.URL+"workshop/index.php?code=spring");
							intent.putExtra("title", "춘계학술대회");
							intent.putExtra("category", "학술행사");
							intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							startActivity(intent);
						}
					}
					else if(url.endsWith(".doc") || url.endsWith(".docx"))
					{
						webview.loadUrl("https://docs.google.com/gview?embedded=true&url="+url);
					}
					else if(url.contains("s2020"))
					{
						Intent intent = new Intent(getApplicationContext(), Spring2020Main.class);
						startActivity(intent);
					}
					else if(url.contains("tr2020"))
					{
						Intent intent = new Intent(getApplicationContext(), com.veltanor.training2020s.Spring2020Main.class);
						startActivity(intent);
					}
					else
					{
						// A URL already holding appYN=Y reloads unchanged so the flag is not added
						// twice. Otherwise the ? or & choice follows the same rule as in onCreate.
						if(url.contains("appYN=Y"))
						{
							webview.loadUrl(url);
						}
						else
						{
							if(url.contains("?"))
								webview.loadUrl(url+"&appYN=Y");
							else
								webview.loadUrl(url+"?appYN=Y");
						}
					}
					return true;
				}
				else
				{
					// Anything else, such as an outside site, goes to whichever app handles it.
					// With no such app, the exception is caught and the click has no effect.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// no installed app opens this kind of link
						e.printStackTrace();
					}
					return true;
				}
			}

			public void onPageFinished(WebView view, String url)
			{
				if (url.contains(Global.URL)) {
				}
			}
		});
	}

	private boolean isSocietyMobileHost(String url)
	{
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if(scheme == null || host == null)
			return false;
		if(!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https"))
			return false;
		host = host.toLowerCase();
		return host.equals("m.society.example") || host.endsWith(".m.society.example");
	}

	public void clearCookies(Context context)
	{
		// From API 22, cookies are removed and flushed through CookieManager. Older versions wrap
		// the removal in a CookieSyncManager sync so it reaches storage.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			CookieManager.getInstance().removeAllCookies(null);
			CookieManager.getInstance().flush();
		} else {
			CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
			cookieSyncMngr.startSync();
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			cookieSyncMngr.stopSync();
			cookieSyncMngr.sync();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back steps the WebView back, except when the previous entry is the cookie_chk.php
		// handoff; then the activity finishes instead of landing on that page. canGoBack ensures
		// index current - 1 exists.
		if(webview != null && keyCode == KeyEvent.KEYCODE_BACK
			&& webview.canGoBack())
		{
			historyList = webview.copyBackForwardList();
			if(historyList.getItemAtIndex(historyList.getCurrentIndex() -1).getUrl().contains("cookie_chk.php"))
			{
				finish();
			}
			else
				webview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 다운로드한 파일 오픈을 위한 핸들러
	public final Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what = 1 messages from the number= download lookup are handled, with obj
			// holding the site-relative path. A .pdf opens in the PDF helper, Word types in one
			// online viewer, and spreadsheet, csv and slide types in another; other types are
			// ignored.
			if (msg.what == 1) {
				String result = (String) msg.obj;

				Log.d("WebActivity", "result : "+result);

				if(result.endsWith(".pdf"))
				{
					new PDF(WebActivity.this, "http://society.example"+result);
				}
				else if(result.endsWith(".doc") || result.endsWith(".docx") || result.endsWith(".dox"))
					webview.loadUrl("https://docs.google.com/gview?embedded=true&url=http://society.example"+result);
				else if(result.endsWith(".doc") || result.endsWith(".dox") || result.endsWith(".xlsx") || result.endsWith(".csv") || result.endsWith(".xls") || result.endsWith(".pptx") || result.endsWith(".ppt"))
					webview.loadUrl("https://view.officeapps.live.com/op/view.aspx?src=http://society.example"+result);
			}
		}
	};

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
		// The submenu icon toggles the bg2 overlay holding the category list, and tapping the
		// overlay closes it.
		case R.id.submenu : {
			if(bg2.getVisibility() == View.GONE)
				bg2.setVisibility(View.VISIBLE);
			else
				bg2.setVisibility(View.GONE);
			break;
		}
		case R.id.bg2 : {
			bg2.setVisibility(View.GONE);
			break;
		}
		// Applies the same cookie_chk.php rule as the back key, but with no history left the
		// activity finishes.
		case R.id.back : {
			if(webview != null && webview.canGoBack())
			{
				historyList = webview.copyBackForwardList();
				if(historyList.getItemAtIndex(historyList.getCurrentIndex() -1).getUrl().contains("cookie_chk.php"))
				{
					finish();
				}
				else
					webview.goBack();
			}
			else
				finish();
			break;
		}
		}
	}

	class CategoryItem
	{
		public CategoryItem(String url, String title) {
			this.url = url;
			this.title = title;
		}
		public String url;
		public String title;
	}

	public class CategoryAdapter extends ArrayAdapter
	{
		/**
		 * CategoryList mirrors the items given to ArrayAdapter, and getCount and getItem read from
		 * it, so every add must go to both.
		 */
		List CategoryList = new ArrayList();

		public CategoryAdapter(Context context, int textViewResourceId)
		{
			super(context, textViewResourceId);
			this.context = context;
		}

		public void add(CategoryItem object) {
			CategoryList.add(object);
			super.add(object);
		}

		public int getCount() {
			return CategoryList.size();
		}

		public CategoryItem getItem(int index) {
			return (CategoryItem)CategoryList.get(index);
		}

		Context context;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final CategoryItem item = (CategoryItem)CategoryList.get(position);
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call, even when a convertView is passed in.
			convertView = inflater.inflate(R.layout.category_item, parent,false);
			TextView text = convertView.findViewById(R.id.title);
			text.setText(item.title);

			convertView.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					// category cannot be null here, because rows exist only for a matched
					// category. In the workshop category, positions 0 and 1 are the list pages and
					// later ones need login. Logged out, the login screen opens and the overlay
					// stays visible.
					if(category.equals("학술행사"))
					{
						if(position >= 2)
						{
							if(prefs.getString("userid", "").equals(""))
							{
								Intent intent = new Intent(WebActivity.this, LoginActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								return;
							}
						}
					}

					bg2.setVisibility(View.GONE);
					// Each pick closes the overlay and opens a new WebActivity with the same
					// category, so its submenu offers the same list.
					Intent intent = new Intent(WebActivity.this, WebActivity.class);
					intent.putExtra("page", item.url);
					intent.putExtra("title", item.title);
					intent.putExtra("category", category);
					startActivity(intent);
				}
			});

			return convertView;
		}
	}
}
