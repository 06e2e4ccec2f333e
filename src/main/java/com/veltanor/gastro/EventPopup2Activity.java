/*
 * Second event screen, where a logged-in user enters a mobile number to join the event. The send
 * button posts the number, the stored userid and the Android ID to the add_event endpoint through
 * HttpAsyncTask. A reply of "Y" becomes message 1 on handle, which opens EventPopup3Activity and
 * finishes this screen. Any other reply is shown in an alert. The close icon clears
 * Global.event_chk, as on the first popup.
 */
package com.veltanor.gastro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltanor.module.HttpAsyncTask;
import com.veltanor.module.HttpInterface;
import com.veltanor.module.HttpParam;

public class EventPopup2Activity extends Activity implements View.OnClickListener{

    SharedPreferences prefs;

    ImageView close;
    TextView message;
    TextView send;
    EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_popup2);

        prefs = getSharedPreferences("m2comm", MODE_PRIVATE);

        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        message = findViewById(R.id.message);
        // Html.fromHtml turns the font and underline tags into styled spans, so part of the notice
        // shows underlined in red.
        message.setText(Html.fromHtml("기프티콘은 <font color='#df1a22'><u>매주 월요일 오전 11시 일괄 발송</u></font>됩니다.<br>(월요일부터 일요일까지 참여자 기준)"));

        send = findViewById(R.id.send);
        send.setOnClickListener(this);

        phone=findViewById(R.id.phone);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.close:
                Global.event_chk=false;
                finish();
                break;
            case R.id.send:

                // Only the length is checked: ten characters, such as 0101234567, pass, while nine
                // or fewer only show a toast.
                if( phone.getText().toString().length() >9 ) {

                    new HttpAsyncTask(EventPopup2Activity.this, new HttpInterface() {
                        @Override
                        public void onResult(String data) {
                            // Only the exact text "Y" counts as success; any other reply, such as
                            // a message from the server, is shown as it stands in the dialog.
                            if (data.equals("Y")) {
                                Message msg = Message.obtain();
                                msg.obj = data;
                                msg.what = 1;
                                handle.sendMessage(msg);
                            }else{

                                new AlertDialog.Builder(EventPopup2Activity.this)
                                        .setTitle(getString(R.string.app_name))
                                        .setMessage(data)
                                        .setPositiveButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    // The dialog cannot be cancelled, so after a refused
                                                    // entry the user can leave only through OK, which
                                                    // closes this screen.
                                                    public void onClick(DialogInterface dialog, int whichButton) {
                                                        finish();
                                                    }
                                                })
                                        .setCancelable(false)
                                        .create()
                                        .show();

                            }
                        }

                    }).execute(
                            new HttpParam("url", Global.URL+"app/add_event.php"),
                            new HttpParam("mobile",phone.getText().toString()),
                            new HttpParam("userid",prefs.getString("userid","")),
                            new HttpParam("deviceid",Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID))
                    );

                } else {
                    Toast.makeText(EventPopup2Activity.this,"휴대폰 번호를 입력해주세요.",Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that creates it.
     * This field is initialised while the activity is constructed on the main thread, so success
     * is handled there.
     */
    public final Handler handle = new Handler() {
        public void handleMessage(Message msg) {

            if( msg.what==1) {
                Intent intent = new Intent(EventPopup2Activity.this, EventPopup3Activity.class);
                startActivity(intent);
                finish();
            }

        }
    };

}
