/*
 * Login screen that either skips straight to MainActivity when a stored login flag is set, or
 * shows an email and password form. The login button checks connectivity, then posts the trimmed
 * fields through WebApiHelper with the Constant.ID_LogIn request id, and setResponce handles
 * replies carrying that id. A success stores the user's id, name, email, phone and the isLogedIn
 * flag in SecurePreferences; that flag is the one onCreate reads on the next launch. The activity
 * then opens MainActivity and finishes. A failure status shows the server's msg text and leaves
 * the form open.
 */
package com.zentetec.collection.earn.cash.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cash.world.app.earn.R;
import com.loopj.android.http.RequestParams;
import com.zentetec.collection.earn.cash.helper.WebApiHelper;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.NetworkUtil;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    Button btn_login;
    Button btn_signup;
    /**
     * Overwritten on each login tap and used only to build that tap's request.
     */
    EditText edt_user_email,edt_user_password;
    String txtemail,txtpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*A user already logged in goes straight to the main screen*/
        if (SecurePreferences.getBooleanPreference(getApplicationContext(), "isLogedIn")) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            // Returning here skips setContentView and the listener wiring, so a finishing activity
            // never inflates the form.
            return;
        }

        setContentView(R.layout.activity_login);
        // Keeps the keyboard hidden when the screen opens, even if the email field takes focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btn_login=findViewById(R.id.btn_login);
        btn_signup=findViewById(R.id.btn_signup);
        edt_user_email=findViewById(R.id.edt_user_email);
        edt_user_password=findViewById(R.id.edt_user_password);

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(LoginActivity.this,SignupActivity.class);
                startActivity(intent);
                // Finishing removes the login screen, so back from sign-up does not return here.
                finish();
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int connectStatus = NetworkUtil.getConnectivityStatusCode(getApplicationContext());
                // Any connected type, wifi or mobile, passes; only TYPE_NOT_CONNECTED stops the
                // request and shows a toast.
                if (connectStatus != NetworkUtil.TYPE_NOT_CONNECTED) {
                    // Both fields are trimmed, and an empty field is sent as an empty string;
                    // nothing here checks the format.
                    txtemail=edt_user_email.getText().toString().trim();
                    txtpassword=edt_user_password.getText().toString().trim();

                    RequestParams params = new RequestParams();
                    params.put("email", txtemail);
                    params.put("password", txtpassword);
                    // setResponce matches this request id, so it must stay Constant.ID_LogIn for
                    // the reply to be handled.
                    WebApiHelper webApihelper = new WebApiHelper(Constant.ID_LogIn, LoginActivity.this, true);
                    webApihelper.callPostApi(getApplicationContext(), Constant.URL_LogIn, params);
                } else {
                    Toast.makeText(LoginActivity.this, "No internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setResponce(int requestnumber, String response) {
        // Replies for any other request id are ignored.
        if (requestnumber == Constant.ID_LogIn) {
            try {
                JSONObject responceObject = new JSONObject(response);
                Log.d("api",response);
                // getString throws JSONException when status is missing; the catch below only
                // prints it, so the user sees nothing.
                String status = responceObject.getString("status");

                // Statuses are compared as strings: "1" logs in, "0" shows the message, and any
                // other value does nothing.
                if (status.equals("1")) {
                    JSONObject dataObject = responceObject.getJSONObject("data");
                    String user_id = dataObject.getString("user_id");
                    String name = dataObject.getString("name");
                    String email = dataObject.getString("email");
                    // All four fields are read before anything is saved, so a reply missing one of
                    // them throws before any preference is written.
                    String phone = dataObject.getString("phone");

                    /*This Data Use For Next Activity*/
                    SecurePreferences.savePreferences(getApplicationContext(), "user_id", user_id);
                    SecurePreferences.savePreferences(getApplicationContext(), "name", name);
                    SecurePreferences.savePreferences(getApplicationContext(), "email", email);
                    SecurePreferences.savePreferences(getApplicationContext(), "phone", phone);
                    // Written after the profile values; onCreate reads this key to skip the form
                    // on later launches.
                    SecurePreferences.savePreferences(getApplicationContext(), "isLogedIn", true);

                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    // Finishing keeps back on the main screen from returning to the login form.
                    finish();
                } else if (status.equals("0")) {
                    String msg = responceObject.getString("msg");
                    Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
