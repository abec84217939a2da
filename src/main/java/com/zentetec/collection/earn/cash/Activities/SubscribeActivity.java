/*
 * Offers a one-time subscribe bonus. Tapping the button opens an external link unless the
 * "subscribe" preference is already true. When the activity is paused without that flag, a
 * 60-second countdown starts; if it is not cancelled by onRestart or onDestroy first, it posts an
 * add-coin request for 3 with a transaction id and an MD5-based signature. setResponce handles the
 * reply, and on success it saves the subscribe flag, which stops later taps and pauses from doing
 * anything more.
 */
package com.zentetec.collection.earn.cash.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cash.world.app.earn.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.RequestParams;
import com.zentetec.collection.earn.cash.helper.WebApiHelper;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;
import com.zentetec.collection.earn.cash.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeActivity extends AppCompatActivity {
    Button img_subscribe;
    private String user_id;
    private String tnx_id;
    private String sig;
    private CountDownTimer ad_left_timer;
    boolean check_timer = true;
    private AdView adView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Not cancelable, so the user cannot dismiss it by hand; setResponce dismisses it when the
        // add-coin reply arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait");
        progressDialog.setCancelable(false);

        user_id = SecurePreferences.getStringPreference(this, "user_id");
        img_subscribe = findViewById(R.id.img_subscribe);
        img_subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag is the only record of a completed bonus; once it is true, the
                // link is no longer opened.
                if (SecurePreferences.getBooleanPreference(SubscribeActivity.this, "subscribe")) {
                    Toast.makeText(SubscribeActivity.this, "You already subscribe", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/EXAMPLE0001"));
                    startActivity(intent);

                }
            }
        });

    }

    public void setResponce(int requestnumber, String response) {
        if (requestnumber == Constant.ID_AddCoinsub) {
            // The dialog is dismissed before parsing, so it closes even when the reply is not
            // valid JSON.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject responseObject = new JSONObject(response);
                String status = responseObject.getString("status");
                if (status.equals("1")) {
                    check_timer = false;
                    String msg = responseObject.getString("msg");
                    Toast.makeText(SubscribeActivity.this, msg, Toast.LENGTH_LONG).show();
                    // Saving this flag makes onPause show a toast instead of starting another
                    // countdown.
                    SecurePreferences.savePreferences(SubscribeActivity.this, "subscribe", true);

                } else if (status.equals("0")) {
                    String msg = responseObject.getString("msg");
                    Toast.makeText(SubscribeActivity.this, msg, Toast.LENGTH_LONG).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen, for example to open the link, starts the countdown; coming back
        // through onRestart within 60 seconds cancels it.
        if (!SecurePreferences.getBooleanPreference(this, "subscribe")) {
            // Cancelling any earlier timer means only one countdown can be running at a time.
            if (ad_left_timer != null) {
                ad_left_timer.cancel();
            }
            // The timer runs for 60000 ms with a tick every 1000 ms, so it logs about 60
            // remaining-second values before onFinish runs.
            ad_left_timer = new CountDownTimer(60000, 1000) {

                public void onTick(long millisUntilFinished) {
                    Log.d("*****", "" + millisUntilFinished / 1000);
                }

                public void onFinish() {

                    check_timer = true;
                    // user_id is read again here in case it was saved after onCreate ran.
                    user_id = SecurePreferences.getStringPreference(SubscribeActivity.this, "user_id");
                    String key = "YOUR_SIGNATURE_KEY";
                    // The transaction id is user_id, the amount 3 and the current millis joined by
                    // underscores, so user 42 at millisecond 1000 gives "42_3_1000". The signature
                    // input joins user_id, key and tnx_id with dashes before it is passed to
                    // Util.convertPassMd5.
                    String tnx_id = user_id + "_" + 3 + "_" + System.currentTimeMillis();
                    String sig_string = user_id + "-" + key + "-" + tnx_id;
                    String sig = Util.convertPassMd5(sig_string);

                    RequestParams params = new RequestParams();
                    params.put("user_id", user_id);
                    params.put("tnx_id", tnx_id);
                    params.put("sig", sig);
                    // The amount sent as "3" is the same value embedded in tnx_id above.
                    params.put("amount", "3");
                    params.put("title", "Subscribe bonus");

                    try {
                        // The reply is matched in setResponce through Constant.ID_AddCoinsub,
                        // although the request goes to the shared URL_AddCoin endpoint.
                        WebApiHelper webApihelper = new WebApiHelper(Constant.ID_AddCoinsub, SubscribeActivity.this, true);
                        webApihelper.callPostApi(SubscribeActivity.this, Constant.URL_AddCoin, params);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } else {
            // When already subscribed, pausing only shows this toast and starts no timer.
            Toast.makeText(SubscribeActivity.this, "You already subscribe", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Returning to the activity before the 60 seconds are up cancels the pending bonus
            // request.
            if (ad_left_timer != null) {
                ad_left_timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onFinish from posting a request after the activity has been
        // destroyed.
        if (ad_left_timer != null) {
            ad_left_timer.cancel();
        }
    }
}
