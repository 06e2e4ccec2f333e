/*
 * Shown after a successful event entry from EventPopup2Activity. Tapping either close control
 * clears Global.event_chk and finishes the activity, since both ids fall through to one case. No
 * other view reacts, because only these two have this activity as their listener.
 */
package com.veltanor.gastro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class EventPopup3Activity extends Activity implements View.OnClickListener{

    ImageView close;
    LinearLayout close2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_popup3);

        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        close2 = findViewById(R.id.close2);
        close2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close:
            case R.id.close2:

                Global.event_chk=false;
                this.finish();
                break;
        }

    }
}
