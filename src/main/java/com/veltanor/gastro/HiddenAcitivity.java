/*
 * Shows the token passed in the launching Intent and this device's ANDROID_ID, along with a fixed
 * version label. Two buttons copy each shown value to the system clipboard and confirm with a
 * toast. All setup happens in onCreate. The click listeners read back the text currently in the
 * TextViews, so they copy whatever is displayed at click time.
 */
package com.veltanor.gastro;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class HiddenAcitivity extends AppCompatActivity {

    String mToken;
    String mUserId;
    TextView txtToken;
    TextView txtDeviceId;
    Button btnCopyToken;
    Button btnCopyDeviceId;
    TextView txtVersion;
    private ClipboardManager mClipmanager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_acitivity);

        txtToken = findViewById(R.id.txt_token);
        txtDeviceId = findViewById(R.id.txt_device_id);
        // The Toolbar is built in code, not looked up from the layout, and is installed as the
        // support action bar so its title is used.
        final Toolbar hiddenToolbar = new Toolbar(this);
        hiddenToolbar.setTitle("Hidden Page");
        setSupportActionBar(hiddenToolbar);
        hiddenToolbar.setVisibility(View.VISIBLE);
        btnCopyToken = findViewById(R.id.btn_token_copy);
        btnCopyDeviceId = findViewById(R.id.btn_deviceid_copy);
        txtVersion = findViewById(R.id.txt_version);
        txtVersion.setText("V2.2");

        // Fetched once here and shared by both click listeners below.
        mClipmanager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, so mToken and mUserId may be
        // null.
        mToken = intent.getStringExtra("token");
        mUserId = intent.getStringExtra("userid");
        txtToken.setText(mToken);

        // ANDROID_ID is read through Settings.Secure each time the activity is created; it is not
        // stored in a field.
        String  device_UUID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        txtDeviceId.setText(device_UUID);
        btnCopyToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the TextView's text rather than mToken, so what is copied always matches
                // what the user sees.
                ClipData clip = ClipData.newPlainText("clip_token", txtToken.getText().toString());
                mClipmanager.setPrimaryClip(clip);
                Toast.makeText(HiddenAcitivity.this, "token is copied", Toast.LENGTH_SHORT).show();
            }
        });

        btnCopyDeviceId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipData clip = ClipData.newPlainText("clip_deviceid", txtDeviceId.getText().toString());
                mClipmanager.setPrimaryClip(clip);
                Toast.makeText(HiddenAcitivity.this, "deviceID is copied", Toast.LENGTH_SHORT).show();
            }
        });


    }


}
