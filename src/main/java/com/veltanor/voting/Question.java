/*
 * Sends one typed question per tap to a conference server. onClick refuses an empty field, then
 * posts the text, the device's ANDROID_ID and code() as body fields to postUrl(). A reply of
 * exactly "Y" clears the field and shows a success toast; any other reply becomes the toast text,
 * and a network error shows its detail. Subclasses change the conference by overriding code() and
 * postUrl().
 */
package com.veltanor.voting;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.veltanor.gastro.R;
import com.veltanor.spring2020.Global;

/**
 * The spring 2020 conference's question form: posts the question with the device id and the
 * conference's code to its question address and shows the reply. Voting is the same form for the
 * training conference.
 */
public class Question extends AppCompatActivity implements View.OnClickListener {
    EditText question;

    protected String code() {
        return Global.CODE;
    }

    /**
     * MAIN_URL followed by the "question" path from a fresh urls map.
     */
    protected String postUrl() {
        return Global.MAIN_URL + new Global().urls.get("question");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        question = findViewById(R.id.question);
        findViewById(R.id.send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = question.getText().toString();
        // Only a zero-length field is refused; a field of spaces is sent as it is.
        if (text.length() == 0) {
            Toast.makeText(this, "질문을 입력해주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        AndroidNetworking.post(postUrl())
                .addBodyParameter("question", text)
                .addBodyParameter("deviceid", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID))
                .addBodyParameter("code", code())
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // On any reply other than "Y" the field keeps its text, so it can be sent
                        // again.
                        if (response.equals("Y")) question.setText("");
                        Toast.makeText(Question.this, response.equals("Y") ? "질문이 등록되었습니다." : response, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(Question.this, anError.getErrorDetail(), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
