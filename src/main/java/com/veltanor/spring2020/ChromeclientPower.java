/*
 * Replaces the WebView's default JavaScript alert and confirm with the app's dialogs. Both
 * handlers return true, which tells the WebView the client will answer. show() then builds a
 * dialog whose buttons call confirm or cancel on the JsResult the page is waiting on.
 */
package com.veltanor.spring2020;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.veltanor.gastro.R;

/**
 * Shows the page's JavaScript alert and confirm as dialogs and gives the answer back to the page.
 */
public class ChromeclientPower extends WebChromeClient {
    private final Activity activity;

    /**
     * Only the activity is kept; it owns the dialogs.
     */
    public ChromeclientPower(Activity activity, Context context, WebView webView) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        show(message, result, false);
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        show(message, result, true);
        return true;
    }

    private void show(String message, final JsResult result, boolean withCancel) {
        // The dialog is not cancelable, so back or an outside tap cannot close it without a button
        // press, and the page always gets an answer.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
        // An alert has only OK, which confirms. A confirm also gets Cancel, which makes the page's
        // confirm() return false.
        if (withCancel) {
            dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
        }
        dialog.show();
    }
}
