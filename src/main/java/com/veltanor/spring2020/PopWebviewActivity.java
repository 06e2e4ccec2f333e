package com.veltanor.spring2020;

import com.veltanor.gastro.WebPopupActivity;

/**
 * The glance screens' session pop-up: shows the "paramUrl" page with a close control.
 */
public class PopWebviewActivity extends WebPopupActivity {

    public PopWebviewActivity() {
        pageExtra = "paramUrl";
    }
}
