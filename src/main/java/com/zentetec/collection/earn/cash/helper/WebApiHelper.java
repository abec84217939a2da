/*
 * Sends HTTP requests on behalf of the app's screens and hands each response body back to the one
 * screen that created the helper. A caller builds one instance per request, passing a request
 * number and its own activity or fragment, and the constructor prepares a non-cancelable loading
 * dialog from that screen's activity. callPostApi or callGetApi then decrypts the stored address
 * and sends the request asynchronously. The response handler switches on the request number to
 * call setResponce on whichever screen field was filled in, and the body is kept in the shared
 * response field, which the failure paths also pass on. getDeviceInfo builds the device
 * description that every POST carries.
 */
package com.zentetec.collection.earn.cash.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.cash.world.app.earn.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.Base64;
import com.loopj.android.http.RequestParams;
import com.zentetec.collection.earn.cash.Activities.LoginActivity;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.Activities.PaytmActivity;
import com.zentetec.collection.earn.cash.Activities.SignupActivity;
import com.zentetec.collection.earn.cash.Activities.SubscribeActivity;
import com.zentetec.collection.earn.cash.Fragments.FreechargeFragment;
import com.zentetec.collection.earn.cash.Fragments.HomeFragment;
import com.zentetec.collection.earn.cash.Fragments.LevelOneFragment;
import com.zentetec.collection.earn.cash.Fragments.LevelTwoFragment;
import com.zentetec.collection.earn.cash.Fragments.NotitficationFragment;
import com.zentetec.collection.earn.cash.Fragments.PaymentFragment;
import com.zentetec.collection.earn.cash.Fragments.PaytmFragment;
import com.zentetec.collection.earn.cash.Fragments.RecivedFragment;
import com.zentetec.collection.earn.cash.Fragments.TaskFragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTask2Fragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTask3Fragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTask4Fragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTask5Fragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTask6Fragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTask7Fragment;
import com.zentetec.collection.earn.cash.Fragments.TimerTaskFragment;
import com.zentetec.collection.earn.cash.Fragments.TransactionFragment;
import com.zentetec.collection.earn.cash.Fragments.WalletFragment;
import com.zentetec.collection.earn.cash.utils.Constant;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * One instance serves one request. requestnumber picks the branch in the handlers, and exactly one
 * of the screen fields below is non-null: the one set by the constructor that was used.
 */
public class WebApiHelper {

    /**
     * Fixed at construction and passed back unchanged to setResponce, so a screen that issues
     * several kinds of request can tell the results apart.
     */
    private int requestnumber;
    private SignupActivity signUpActivity;
    private LoginActivity loginActivity;
    private PaytmActivity paytmActivity;
    private MainActivity mainActivity;
    private HomeFragment homeFragment;
    private WalletFragment walletFragment;
    private TimerTaskFragment timerTaskFragment;
    private NotitficationFragment notitficationFragment;
    private PaymentFragment paymentFragment;
    private TransactionFragment transactionFragment;
    private LevelOneFragment levelOneFragment;
    private LevelTwoFragment levelTwoFragment;
    private TaskFragment taskFragment;
    PaytmFragment paytmFragment;
    private RecivedFragment recivedFragment;
    private TimerTask2Fragment timerTask2Fragment;
    private TimerTask3Fragment timerTask3Fragment;
    private TimerTask4Fragment timerTask4Fragment;
    private TimerTask5Fragment timerTask5Fragment;
    private TimerTask6Fragment timerTask6Fragment;
    private TimerTask7Fragment timerTask7Fragment;
    FreechargeFragment freechargeFragment;
    SubscribeActivity subscribeActivity;
    /**
     * The initial true is always overwritten, because every constructor stores the caller's value.
     * Only onStart of the POST path reads it; the GET path never shows the dialog.
     */
    private boolean loadingMessage = true;
    /**
     * The builder and dialog are made in the constructor from the caller's activity, and only the
     * POST handler ever shows or dismisses the dialog.
     */
    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;
    /**
     * Each onSuccess writes this field before dispatching. The onFailure handlers read it without
     * writing, so a failure passes null, or the body from an earlier success if the same instance
     * was used again.
     */
    private String response;


    //constructor with loginActivity
    public WebApiHelper(int requestnumber, LoginActivity loginActivity, boolean loadingMessage) {
        // Receives POST results for ID_LogIn, on both success and failure.
        this.requestnumber = requestnumber;
        this.loginActivity = loginActivity;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(loginActivity);
        // The layout is inflated with no parent because it becomes the dialog's whole content
        // through setView.
        View layoutView = loginActivity.getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        // With cancel disabled, neither the back key nor an outside tap closes the dialog, so it
        // stays up until a response handler dismisses it.
        alertDialog.setCancelable(false);
    }


    //constructor with mainActivity
    public WebApiHelper(int requestnumber, MainActivity mainActivity, boolean loadingMessage) {
        // Reached only from the GET path, for ID_Ad; the dialog is prepared here but that path
        // never shows it.
        this.requestnumber = requestnumber;
        this.mainActivity = mainActivity;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(mainActivity);
        View layoutView = mainActivity.getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with paytmActivity
    public WebApiHelper(int requestnumber, PaytmActivity paytmActivity, boolean loadingMessage) {
        // Reached only from the GET path, for ID_Redeem, on success and on failure.
        this.requestnumber = requestnumber;
        this.paytmActivity = paytmActivity;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(paytmActivity);
        View layoutView = paytmActivity.getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with signup
    public WebApiHelper(int requestnumber, SignupActivity signUpActivity, boolean loadingMessage) {
        // Receives POST results for ID_SignUp, on both success and failure.
        this.requestnumber = requestnumber;
        this.signUpActivity = signUpActivity;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(signUpActivity);
        View layoutView = signUpActivity.getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with subcribe activity
    public WebApiHelper(int requestnumber, SubscribeActivity subscribeActivity, boolean loadingMessage)
    {
        // Receives POST results for ID_AddCoinsub, on both success and failure.
        this.requestnumber = requestnumber;
        this.subscribeActivity = subscribeActivity;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(subscribeActivity);
        View layoutView = subscribeActivity.getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with freeChargeFragment

    public WebApiHelper(int requestnumber,FreechargeFragment freechargeFragment, boolean loadingMessage)
    {
        // Receives POST results for ID_Redeemfree and ID_Paytmfree, on success only; the failure
        // switch has no case for either.
        this.requestnumber = requestnumber;
        this.freechargeFragment = freechargeFragment;
        this.loadingMessage = loadingMessage;
        // getActivity() must return the hosting activity here, so the fragment has to be attached
        // when the helper is built. The same holds for every fragment constructor below.
        dialogBuilder = new AlertDialog.Builder(freechargeFragment.getActivity());
        View layoutView = freechargeFragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }


    //constructor with homeFragment

    public WebApiHelper(int requestnumber, HomeFragment homeFragment, boolean loadingMessage) {
        // Takes ID_AddCoin results, because dispatch checks homeFragment before falling back to
        // timerTaskFragment.
        this.requestnumber = requestnumber;
        this.homeFragment = homeFragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(homeFragment.getActivity());
        View layoutView = homeFragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with levelOneFragment
    public WebApiHelper(int requestnumber, LevelOneFragment levelOneFragment, boolean loadingMessage) {
        // Receives ID_Get_Referral_Level_One results, on success and on failure.
        this.requestnumber = requestnumber;
        this.levelOneFragment = levelOneFragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(levelOneFragment.getActivity());
        View layoutView = levelOneFragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with levelTwoFragment
    public WebApiHelper(int requestnumber, LevelTwoFragment levelTwoFragment, boolean loadingMessage) {
        // Receives ID_Get_Referral_Level_Two results, on success and on failure.
        this.requestnumber = requestnumber;
        this.levelTwoFragment = levelTwoFragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(levelTwoFragment.getActivity());
        View layoutView = levelTwoFragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with notitficationFragment
    public WebApiHelper(int requestnumber, NotitficationFragment notitficationFragment, boolean loadingMessage) {
        // Receives ID_Notification results, on success and on failure.
        this.requestnumber = requestnumber;
        this.notitficationFragment = notitficationFragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(notitficationFragment.getActivity());
        View layoutView = notitficationFragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with paymentFragment
    public WebApiHelper(int requestnumber, PaymentFragment paymentFragment, boolean loadingMessage) {
        // Takes ID_Balance results, because dispatch checks paymentFragment before falling back to
        // walletFragment.
        this.requestnumber = requestnumber;
        this.paymentFragment = paymentFragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(paymentFragment.getActivity());
        View layoutView = paymentFragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with paytmFragment
    public WebApiHelper(int requestnumber, PaytmFragment paytmFragment, boolean loadingMessage) {
        // Receives both ID_Redeem and ID_Paytm POST results, on success only.
        this.requestnumber = requestnumber;
        this.paytmFragment = paytmFragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(paytmFragment.getActivity());
        View layoutView = paytmFragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }


    //constructor with recivedFragment
    public WebApiHelper(int requestnumber, RecivedFragment recivedFragment, boolean loadingMessage) {
        // Receives ID_Redeem_History results, on success and on failure.
        this.requestnumber = requestnumber;
        this.recivedFragment = recivedFragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(recivedFragment.getActivity());
        View layoutView = recivedFragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }


    //constructor with taskFragment
    public WebApiHelper(int requestnumber, TaskFragment taskFragment, boolean loadingMessage) {
        // Receives ID_AddCoinspin results, on success and on failure.
        this.requestnumber = requestnumber;
        this.taskFragment = taskFragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(taskFragment.getActivity());
        View layoutView = taskFragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }


    //constructor with timerTask2Fragment
    public WebApiHelper(int requestnumber, TimerTask2Fragment timerTask2Fragment, boolean loadingMessage) {
        // Receives ID_AddCointask2 results on success only; a failure reaches no screen.
        this.requestnumber = requestnumber;
        this.timerTask2Fragment = timerTask2Fragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(timerTask2Fragment.getActivity());
        View layoutView = timerTask2Fragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with timerTask3Fragment
    public WebApiHelper(int requestnumber, TimerTask3Fragment timerTask3Fragment, boolean loadingMessage) {
        // Receives ID_AddCointask3 results on success only.
        this.requestnumber = requestnumber;
        this.timerTask3Fragment = timerTask3Fragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(timerTask3Fragment.getActivity());
        View layoutView = timerTask3Fragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with timerTask4Fragment
    public WebApiHelper(int requestnumber, TimerTask4Fragment timerTask4Fragment, boolean loadingMessage) {
        // Receives ID_AddCointask4 results on success only.
        this.requestnumber = requestnumber;
        this.timerTask4Fragment = timerTask4Fragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(timerTask4Fragment.getActivity());
        View layoutView = timerTask4Fragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with timerTask5Fragment
    public WebApiHelper(int requestnumber, TimerTask5Fragment timerTask5Fragment, boolean loadingMessage) {
        // Receives ID_AddCointask5 results on success only.
        this.requestnumber = requestnumber;
        this.timerTask5Fragment = timerTask5Fragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(timerTask5Fragment.getActivity());
        View layoutView = timerTask5Fragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with timerTask6Fragment
    public WebApiHelper(int requestnumber, TimerTask6Fragment timerTask6Fragment, boolean loadingMessage) {
        // Receives ID_AddCointask6 results on success only.
        this.requestnumber = requestnumber;
        this.timerTask6Fragment = timerTask6Fragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(timerTask6Fragment.getActivity());
        View layoutView = timerTask6Fragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }


    //constructor with timerTask7Fragment
    public WebApiHelper(int requestnumber, TimerTask7Fragment timerTask7Fragment, boolean loadingMessage) {
        // Receives ID_AddCointask7 results on success only.
        this.requestnumber = requestnumber;
        this.timerTask7Fragment = timerTask7Fragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(timerTask7Fragment.getActivity());
        View layoutView = timerTask7Fragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }



    //constructor with timerTaskFragment
    public WebApiHelper(int requestnumber, TimerTaskFragment timerTaskFragment, boolean loadingMessage) {
        // Gets ID_AddCoin results only when homeFragment is null, which holds for an instance
        // built through this constructor.
        this.requestnumber = requestnumber;
        this.timerTaskFragment = timerTaskFragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(timerTaskFragment.getActivity());
        View layoutView = timerTaskFragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with transactionFragment
    public WebApiHelper(int requestnumber, TransactionFragment transactionFragment, boolean loadingMessage) {
        // Receives ID_Get_Transaction results, on success and on failure.
        this.requestnumber = requestnumber;
        this.transactionFragment = transactionFragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(transactionFragment.getActivity());
        View layoutView = transactionFragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }

    //constructor with walletFragment
    public WebApiHelper(int requestnumber, WalletFragment walletFragment, boolean loadingMessage) {
        // Gets ID_Balance results only when paymentFragment is null, which holds for an instance
        // built through this constructor.
        this.requestnumber = requestnumber;
        this.walletFragment = walletFragment;
        this.loadingMessage = loadingMessage;
        dialogBuilder = new AlertDialog.Builder(walletFragment.getActivity());
        View layoutView = walletFragment.getActivity().getLayoutInflater().inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(layoutView);
        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);
    }


    //POST request to the decrypted url, with device info added to the params
    public void callPostApi(Context context, byte[] enurl, RequestParams params) {
        String pass_url = null;
        // Adds device_info to the caller's own params object before sending, so the caller's
        // RequestParams carries that key afterwards too.
        params.put("device_info", getDeviceInfo(context));
        try {
            // The byte array is read as UTF-8 text, the encoded form, and decryptUrl turns it into
            // the address using the fixed string as key material.
            pass_url = decryptUrl("com.swage.cash.app.earn", new String(enurl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // Only spaces are percent-encoded; every other character is sent exactly as decryptUrl
        // returned it.
        String strurl = pass_url.replace(" ", "%20");
        // The timeout is 60000 milliseconds, that is 60 seconds.
        client.setTimeout(60000);
        Log.d("apii", "callPostApi: " + pass_url);
        // The call returns at once, and the handler's callbacks run later, so callPostApi finishes
        // before onStart, onSuccess or onFailure run.
        client.post(strurl, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
                // Shown only when the caller asked for a loading message and the dialog is not
                // already up, so two starts never stack it.
                if (alertDialog != null && loadingMessage && !alertDialog.isShowing())
                    alertDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform default charset and stored in the shared
                // field before anything else, so dispatch and later failures both see this body.
                response = new String(responseBody);
                // Dismissed before dispatch, so the screen's setResponce runs with the dialog
                // already gone.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                Log.d("apii", "callPostApi: " + response);
                try {
                    // Any number not listed reaches no caller; the body is stored in response and
                    // the dialog is still dismissed. Case 3 goes to the payment fragment when this
                    // instance holds one, else to the wallet fragment; case 4 likewise to the home
                    // fragment, else to the timer fragment. Cases 11 and 12 go to the same
                    // fragment, as do 19 and 20, which tell them apart by the number passed in.
                    switch (requestnumber) {
                        case Constant.ID_SignUp:
                            signUpActivity.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_LogIn:
                            loginActivity.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Balance:
                            if (paymentFragment != null) paymentFragment.setResponce(requestnumber, response);
                            else walletFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_AddCoin:
                            if (homeFragment != null) homeFragment.setResponce(requestnumber, response);
                            else timerTaskFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Notification:
                            notitficationFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Get_Transaction:
                            transactionFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Redeem_History:
                            recivedFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Get_Referral_Level_One:
                            levelOneFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Get_Referral_Level_Two:
                            levelTwoFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_AddCoinspin:
                            taskFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Redeem:
                            paytmFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Paytm:
                            paytmFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_AddCointask2:
                            timerTask2Fragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_AddCointask3:
                            timerTask3Fragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_AddCointask4:
                            timerTask4Fragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_AddCointask5:
                            timerTask5Fragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_AddCointask6:
                            timerTask6Fragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_AddCointask7:
                            timerTask7Fragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Redeemfree:
                            freechargeFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Paytmfree:
                            freechargeFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_AddCoinsub:
                            subscribeActivity.setResponce(requestnumber, response);
                            break;
                    }
                } catch (Exception e) {
                    // Any exception thrown during dispatch, including one from a screen's
                    // setResponce, is printed and swallowed, and control still reaches finally.
                    e.printStackTrace();
                } finally {
                    // finally runs whether dispatch returned or threw. Dismissing only when
                    // showing makes this second attempt a no-op after the earlier dismiss.
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when the request fails

                try {
                    // Only these numbers get a failure callback; for 11 through 20 a failed
                    // request is reported to no one. Cases 3 and 4 go to the same fragments as in
                    // onSuccess.
                    switch (requestnumber) {
                        // Failure hands over the response field rather than responseBody, so
                        // screens get null on first use, or the body stored by an earlier success
                        // of this instance. statusCode, the error body and the Throwable are not
                        // passed on.
                        case Constant.ID_SignUp:
                            signUpActivity.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_LogIn:
                            loginActivity.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Balance:
                            if (paymentFragment != null) paymentFragment.setResponce(requestnumber, response);
                            else walletFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_AddCoin:
                            if (homeFragment != null) homeFragment.setResponce(requestnumber, response);
                            else timerTaskFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Notification:
                            notitficationFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Get_Transaction:
                            transactionFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Redeem_History:
                            recivedFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Get_Referral_Level_One:
                            levelOneFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_Get_Referral_Level_Two:
                            levelTwoFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_AddCoinspin:
                            taskFragment.setResponce(requestnumber, response);
                            break;
                        case Constant.ID_AddCoinsub:
                            subscribeActivity.setResponce(requestnumber, response);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // On failure this is the only place the dialog is dismissed, and that happens
                    // after dispatch rather than before it as in onSuccess.
                    if (alertDialog.isShowing())
                        alertDialog.dismiss();
                }
            }
        });
    }


    //GET request to the decrypted url
    public void callGetApi(Context context, byte[] enurl) {
        // Unlike callPostApi, this adds no device_info and shows no loading dialog, because its
        // onStart only calls super.
        String pass_url = null;
        try {
            pass_url = decryptUrl("com.swage.cash.app.earn", new String(enurl, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AsyncHttpClient client = new AsyncHttpClient();
        // The same space-only encoding is used as in callPostApi.
        String strurl = pass_url.replace(" ", "%20");
        // The timeout is the same 60 seconds as for POST.
        client.setTimeout(60000);
        client.get(strurl, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Stored in the shared field, so a later onFailure of this instance would pass
                // this body on.
                response = new String(responseBody);
                try {
                    try {
                        // ID_Redeem goes to paytmActivity here, while in callPostApi the same
                        // number goes to paytmFragment, so the HTTP method decides the receiver.
                        // Any other number is dispatched nowhere.
                        switch (requestnumber) {
                            case Constant.ID_Redeem:
                                paytmActivity.setResponce(requestnumber, response);
                                break;
                            case Constant.ID_Ad:
                                mainActivity.setResponce(requestnumber, response);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when the request fails
                try {
                    try {
                        // Like the POST failure path, this passes the response field and never the
                        // failure's own body.
                        switch (requestnumber) {
                            case Constant.ID_Redeem:
                                paytmActivity.setResponce(requestnumber, response);
                                break;
                            case Constant.ID_Ad:
                                mainActivity.setResponce(requestnumber, response);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                }
            }
        });
    }

    // DES-decrypts a Base64 value; returns the input unchanged if decryption fails
    private String decryptUrl(String packge, String key) {
        // When the api.standin property is set, the stored value is appended, percent-encoded, to
        // that base address and nothing is decrypted.
        String standin = System.getProperty("api.standin");
        if (standin != null)
            return standin + Uri.encode(key);
        // Reached only when the property is absent; the branch above returns early, before any
        // decryption.
        try {
            // DESKeySpec takes the first 8 bytes of the UTF-8 encoding of packge and throws for
            // anything shorter, which would land in the catch and leave the input unchanged.
            DESKeySpec keySpec = new DESKeySpec(packge.getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key2 = keyFactory.generateSecret(keySpec);
            // The key argument is the Base64 ciphertext, decoded here with the DEFAULT flags.
            byte[] encrypedPwdBytes = Base64.decode(key, Base64.DEFAULT);
            // With only "DES" named, the provider's default mode and padding apply.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key2);
            byte[] decrypbyte = cipher.doFinal(encrypedPwdBytes);
            // The plaintext bytes are turned back into a String with the platform default charset.
            key = new String(decrypbyte);
        } catch (Exception e) {
            // Any failure, whether bad Base64, bad padding or key setup, is printed, and the
            // method then returns the input text unchanged. Callers then use that text as the URL.
            e.printStackTrace();
        }
        return key;
    }

    /**
     * Static and public, so it can be called without an instance. callPostApi sends its result as
     * the device_info parameter.
     */
    public static String getDeviceInfo(Context mContext) {
        String AndroidId = "";
        // AndroidId starts empty, so this check always passes and ANDROID_ID is read on every
        // call. If that read returns null, the output shows "udid=null".
        if (AndroidId.equals(""))
            AndroidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        String Man = Build.MANUFACTURER;
        String Model = Build.MODEL;
        String serialno = Build.SERIAL;
        // This initial value survives only if the TelephonyManager lookup throws, for example a
        // SecurityException when READ_PHONE_STATE is not granted.
        String Imei = "3481156846581195";
        try {
            TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // If getDeviceId returns null without throwing, Imei becomes null and appears as
            // "imei=null", because no fallback below covers it.
            Imei = manager.getDeviceId();
        } catch (Exception e) {
            e.getMessage();
        }
        // This default is kept only when the package lookup throws; otherwise the installed
        // versionName replaces it.
        String Version = "2.4.4";
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            Version = packageInfo.versionName;
        } catch (Exception e) {
        }
        // Manufacturer, model, version and serial fall back to "unknown" when null or empty; imei
        // and udid have no such fallback.
        if (Man == null || Man.equals(""))
            Man = "unknown";
        if (Model == null || Model.equals(""))
            Model = "unknown";
        if (Version == null || Version.equals(""))
            Version = "unknown";
        if (serialno == null || serialno.equals(""))
            serialno = "unknown";
        // The result is key=value pairs joined by "||". With all four fallbacks taken it reads
        // like
        // "device_name=unknown||model=unknown||imei=...||serial_number=unknown||version=unknown||udid=...".
        String deviceInfo = "device_name=" + Man + "||model=" + Model + "||imei=" + Imei + "||serial_number=" + serialno + "||version=" + Version + "||udid=" + AndroidId;
        // The whole string is written to the log at error level under the tag "aaaa" on every
        // call.
        Log.e("aaaa", "Device Info Without Ncrypt : " + deviceInfo);
        return deviceInfo;
    }

}
