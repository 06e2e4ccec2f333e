/*
 * First screen of an event popup. The close icon clears Global.event_chk and closes the popup,
 * while the event button checks the "m2comm" preferences for a userid. A logged-out user is sent
 * to LoginActivity with the title extra "event", and this popup stays open underneath. A logged-in
 * user goes on to EventPopup2Activity, and this popup finishes.
 */
package com.veltanor.gastro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EventPopup1Activity extends Activity implements View.OnClickListener{

    ImageView close;
    LinearLayout event_btn;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_popup1);

        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        event_btn=findViewById(R.id.event_btn);
        event_btn.setOnClickListener(this);

        prefs = getSharedPreferences("m2comm", MODE_PRIVATE);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close:
                // Global keeps this flag in a static field that starts as true, so clearing it
                // marks the event popup as dismissed for the rest of the process.
                Global.event_chk=false;
                finish();
                break;
            case R.id.event_btn:

                if( "".equals(prefs.getString("userid","")) ) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("title", "event");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, EventPopup2Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
        }

    }
}
