/*
 * Registration screen: it asks for phone-state and storage permissions, checks the phone length
 * and that the two passwords match, then posts name, email, phone, password and referral code
 * through WebApiHelper. The reply comes back through setResponce, which on success stores the user
 * fields in SecurePreferences, sets isLogedIn and opens MainActivity. A hidden folder on shared
 * storage marks the device: setResponce creates it after a successful signup, and onCreate locks
 * the referral field whenever it exists. getAccount and onActivityResult handle an AccountKit
 * login result by filling the phone field with the verified number.
 */
package com.zentetec.collection.earn.cash.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.cash.world.app.earn.R;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.loopj.android.http.RequestParams;
import com.zentetec.collection.earn.cash.CustomFont.OpenSansSemiBoldButton;
import com.zentetec.collection.earn.cash.helper.WebApiHelper;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.NetworkUtil;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity {
    OpenSansSemiBoldButton btn_login;
    OpenSansSemiBoldButton btn_signup;
    /**
     * Request code that onActivityResult matches before it reads the AccountKit result extra.
     */
    private int APP_REQUEST_CODE = 2;
    EditText edt_user_name,edt_user_email,edt_user_cnfrm_password,edt_user_password,edt_user_number,edt_user_ref_code;
    String txtname,txtemail,txtnumber,txtpassword,txtcnfrmpassword,txtrefcode;
    String phoneNumber1;


    {
        // The instance initializer runs before onCreate, so the field holds this placeholder text
        // until getAccount replaces it.
        phoneNumber1 = "Phone Number";
    }

    @Override
    public void onBackPressed() {
        // The super call already finishes this activity; starting LoginActivity after it makes
        // login the next screen instead of whatever was below.
        super.onBackPressed();
        Intent intent= new Intent(SignupActivity.this,LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        // Runtime permissions exist only from API 23 on; below that, install-time grants cover
        // them and no request is made.
        if (Build.VERSION.SDK_INT >= 23) {
            // Marshmallow+
            if (checkPermission() == false) {

                requestPermission();
            }
        }
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        btn_login=findViewById(R.id.btn_login);
        btn_signup=findViewById(R.id.btn_signup);
        edt_user_name=findViewById(R.id.edt_user_name);
        edt_user_email=findViewById(R.id.edt_user_email);
        edt_user_number=findViewById(R.id.edt_user_number);
        edt_user_cnfrm_password=findViewById(R.id.edt_user_cnfrm_password);
        edt_user_password=findViewById(R.id.edt_user_password);
        edt_user_ref_code=findViewById(R.id.edt_user_ref_code);

        // This folder is created by setResponce after a successful signup, so its presence means a
        // signup has already happened on this device.
        File folder = new File("/storage/emulated/0/.CashWorld");
        if(folder.exists()) {
            // A referral was already used on this device: lock the referral field
            edt_user_ref_code.setInputType(InputType.TYPE_NULL);
            // Focus is needed for setError below to show its popup message at once rather than
            // only on a later touch.
            edt_user_ref_code.requestFocus();
            edt_user_ref_code.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            // With the referral field locked, the password keyboard gets a Done action so input
            // ends there.
            edt_user_password.setImeOptions(EditorInfo.IME_ACTION_DONE);
            edt_user_ref_code.setError("You can add 1 referral from a device. You have already add referral from this device.");
        }



        if (Build.VERSION.SDK_INT > 23) {
            if (checkPermission() == false) {
                requestPermission();
            }
        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(SignupActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        /*Check mobile no and confirm password before signing up*/
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No request is attempted offline; only the TYPE_NOT_CONNECTED state is rejected,
                // so any connection type passes.
                int connectStatus = NetworkUtil.getConnectivityStatusCode(getApplicationContext());
                if (connectStatus != NetworkUtil.TYPE_NOT_CONNECTED) {

                    // The length check uses the raw, untrimmed text and accepts 10 to 13
                    // characters inclusive: a 10-digit number passes, a 9-digit one fails, and a
                    // leading "+" with a country code still fits within 13.
                    if(edt_user_number.getText().toString().length()<10 || edt_user_number.getText().toString().length()>13) {
                        Toast.makeText(SignupActivity.this, "Enter valid phone nuber", Toast.LENGTH_SHORT).show();
                    }else if(!edt_user_password.getText().toString().equals(edt_user_cnfrm_password.getText().toString()))
                    {
                        Toast.makeText(SignupActivity.this, "Password doesn't match", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // The passwords were compared untrimmed above, but the values sent are
                        // trimmed, so "abc " and "abc " match and are sent as "abc". The confirm
                        // value is stored but never added to the params.
                        txtcnfrmpassword=edt_user_cnfrm_password.getText().toString().trim();
                        txtname=edt_user_name.getText().toString().trim();
                        txtemail=edt_user_email.getText().toString().trim();
                        txtnumber=edt_user_number.getText().toString().trim();
                        txtpassword=edt_user_password.getText().toString().trim();
                        txtrefcode=edt_user_ref_code.getText().toString().trim();

                        RequestParams params = new RequestParams();
                        params.put("name", txtname);
                        params.put("email", txtemail);
                        params.put("phone", txtnumber);
                        params.put("password", txtpassword);
                        params.put("code", txtrefcode);
                        // Constant.ID_SignUp is the id that setResponce checks, so this is how the
                        // reply is routed back to this screen.
                        WebApiHelper webApihelper = new WebApiHelper(Constant.ID_SignUp, SignupActivity.this, true);
                        webApihelper.callPostApi(getApplicationContext(), Constant.URL_SignUp, params);
                    }
                } else {
                    Toast.makeText(SignupActivity.this, "No internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*Get Account Number*/
    private void getAccount() {
        // The lookup is asynchronous; on success the verified number replaces both phoneNumber1
        // and the phone field's text, and errors are only logged.
        AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
            @Override
            public void onSuccess(final Account account) {
                account.getId();
                PhoneNumber phoneNumber = account.getPhoneNumber();
                phoneNumber1 = phoneNumber.toString();
                edt_user_number.setText(phoneNumber1);
            }
            @Override
            public void onError(final AccountKitError error) {
                Log.e("AccountKit", error.toString());
            }

        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request

            // The AccountKit result is read from this extra key; error and cancel results are
            // ignored with no message.
            final AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");

            if (loginResult.getError() != null) {

            } else if (loginResult.wasCancelled()) {
            } else {
                // A successful login without an access token is treated as a failure and shown to
                // the user as a long toast.
                if (loginResult.getAccessToken() != null) {
                   getAccount();
                } else {
                    Toast.makeText(this, "Error in Getting Number Please Try again", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Only the signup id is handled. Status "1" stores the user data and moves on, status "0"
     * shows the server's msg, and any other status does nothing.
     */
    public void setResponce(int requestnumber, String response) {
        if (requestnumber == Constant.ID_SignUp) {
            try {
                JSONObject responceObject = new JSONObject(response);
                Log.d("api",response);
                String status = responceObject.getString("status");

                if (status.equals("1")) {

                    // Creating the marker here ties the referral lock to a successful signup;
                    // without the storage permission, mkdirs fails and no marker is written.
                    File folder = new File("/storage/emulated/0/.CashWorld");
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // A missing data object or field throws a JSONException, which skips every
                    // save below, so nothing is stored partly.
                    JSONObject dataObject = responceObject.getJSONObject("data");
                    String user_id = dataObject.getString("user_id");
                    String name = dataObject.getString("name");
                    String email = dataObject.getString("email");
                    String phone = dataObject.getString("phone");

                    /*This Data Use For Next Activity*/
                    SecurePreferences.savePreferences(getApplicationContext(), "user_id", user_id);
                    SecurePreferences.savePreferences(getApplicationContext(), "name", name);
                    SecurePreferences.savePreferences(getApplicationContext(), "email", email);
                    SecurePreferences.savePreferences(getApplicationContext(), "phone", phone);

                    if (status.equals("1")) {
                        // isLogedIn is stored after the profile fields, so later screens that
                        // check it also find user_id already saved.
                        SecurePreferences.savePreferences(getApplicationContext(), "isLogedIn", true);
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else if (status.equals("0")) {
                    String msg = responceObject.getString("msg");
                    Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
    /* check permission*/
    public boolean checkPermission() {

        // The result is true only when both permissions are granted; if either is denied, onCreate
        // asks for both again.
        int ReadPhoneStateResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE);
        int WriteExternalStorageResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return ReadPhoneStateResult == PackageManager.PERMISSION_GRANTED &&
                WriteExternalStorageResult == PackageManager.PERMISSION_GRANTED;

    }

    /*Request Permission*/
    private void requestPermission() {

        // Both permissions are asked for together under request code 1.
        ActivityCompat.requestPermissions(this, new String[]
                {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
