package com.veltanor.module;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView. Setting() turns on what the site's pages need; each screen sets its own
 * WebViewClient afterwards.
 */
public class M2WebView extends WebView {

    public M2WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void Setting(Activity activity) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }
}
