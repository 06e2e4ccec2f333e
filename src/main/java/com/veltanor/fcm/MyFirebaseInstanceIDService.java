/*
 * Sends the device's Firebase registration token to the server whenever Firebase reports that the
 * token has been refreshed. onTokenRefresh reads the current token and logs it. It then posts the
 * token, the device's Android ID and the fixed value "android" to the token endpoint under
 * Global.URL. The server's reply, or the error detail, is only written to the log.
 */
package com.veltanor.fcm;

import android.provider.Settings;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.veltanor.gastro.Global;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "fcm";

    @Override
    public void onTokenRefresh() {

        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.d(TAG, "token=" + refreshedToken);

        // The request runs asynchronously at low priority, so onTokenRefresh returns before the
        // server answers and the listener runs later with the body text or the failure.
        AndroidNetworking.post(Global.URL + "app/token.php")
                .addBodyParameter("deviceid", Settings.Secure.getString(this.getContentResolver(),Settings.Secure.ANDROID_ID))
                .addBodyParameter("device", "android")
                .addBodyParameter("token",refreshedToken)
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("pushYN", response);
                    }
                    @Override
                    public void onError(ANError anError) {
                        Log.d("question", anError.getErrorDetail());
                    }
                });



    }

}
