/*
 * Runs a timed ad task: on creation it loads one interstitial and two banner ads, and when the
 * interstitial loads it is shown and a per-day impression count in SecurePreferences is raised by
 * one. Below 20 impressions for the day, closing the ad starts a 10-second countdown shown as text
 * and on a circular progress bar. From the 20th impression on, leaving the app through the ad
 * starts a 15-second timer, after which onStart offers a claim dialog whose claim button posts a
 * signed add-coin request through WebApiHelper, answered in setResponce. The ad callbacks, timers
 * and dialog share state through fields such as istimercomplete and timerStatus and through the
 * date-keyed preference keys set in onCreateView.
 */
package com.zentetec.collection.earn.cash.Fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cash.world.app.earn.R;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.RequestParams;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.helper.WebApiHelper;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;
import com.zentetec.collection.earn.cash.utils.Util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class TimerTask5Fragment extends Fragment implements View.OnClickListener {
    private ProgressBar progressBarCircle;
    /**
     * Preference key for today's impression count: "imp_count_5_" followed by the date, so the
     * count starts again from zero on each new calendar day.
     */
    private String key_imps;
    private CountDownTimer countDownTimer;
    private CountDownTimer clickTimer;
    /**
     * setTimer reads this as a toggle: STOPPED means its next call starts a countdown, STARTED
     * means its next call cancels the running one.
     */
    private TimerStatus timerStatus = TimerStatus.STOPPED;
    /**
     * Countdown length in milliseconds: 10 s in the impression stage, raised to 20 s by setTimer
     * once today's count exceeds 19. The progress bar works in whole seconds of this value.
     */
    private long timeCountInMilliSeconds = 10 * 1000;
    private String user_id;
    Button btn_procced;
    /**
     * Both counters stop growing at 20 in onFinish; adCounter is restored from "adCounter5" in
     * onCreateView, while impression_conut starts at 0 for each fragment instance.
     */
    int impression_conut, adCounter = 0;
    /**
     * Becomes true once the interstitial has been shown; onFinish only adds to adCounter when it
     * is set.
     */
    boolean isshow = false;
    private enum TimerStatus {
        STARTED,
        STOPPED
    }
    MyCounter timer;
    TextView txt_timer;
    InterstitialAd interstitialAd;
    ImageView img_timer;
    FragmentManager fm;
    AlertDialog.Builder dialogBuilder;
    AlertDialog alertDialog;
    private String key_click;
    private String sig,tnx_id;
    boolean click = false;
    int clickk=0;
    /**
     * Set only by MyCounter.onFinish; the delayed check in initView reads it to decide whether to
     * reveal the proceed button.
     */
    boolean isfinish = false;
    /**
     * Set when the 15-second click timer finishes, so the next onStart shows the claim dialog;
     * callAddCoinService clears it again.
     */
    boolean istimercomplete = false;
    private AdView mAdView,mAdView1;

    /**
     * imp_count holds the last value read from or written to key_imps; click_count is restored
     * from "click_count5".
     */
    int imp_count=0, click_count=0;
    int impressioncount=0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timertask, container, false);
        user_id = SecurePreferences.getStringPreference(getActivity(), "user_id");
        Calendar calendar = Calendar.getInstance();
        // SimpleDateFormat built from a pattern alone uses the default locale, so the month
        // abbreviation inside both keys follows the device language.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(calendar.getTime());
        key_imps = "imp_count_5_"+formattedDate;
        // A separate key for each day, used by callAddCoinService to store 1 when a claim is sent.
        key_click = "click_count_5_"+formattedDate;

        dialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialog = dialogBuilder.create();
        // The dialog cannot be dismissed by the user; the ad callbacks dismiss it when it is
        // showing.
        alertDialog.setCancelable(false);

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(getActivity());
        // An ad unit id from Constant longer than 10 characters takes precedence over the one
        // bundled in resources.
        if (Constant.API_AdId.length() > 10) {
            interstitialAd.setAdUnitId(Constant.API_AdId);
        } else {
            interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen5));
        }
        interstitialAd.loadAd(adRequest);

        fm =getActivity().getSupportFragmentManager();
        ((MainActivity) getActivity()).hideheader();
        adCounter = SecurePreferences.getIntegerPreference(FacebookSdk.getApplicationContext(), "adCounter5");
        click_count = SecurePreferences.getIntegerPreference(FacebookSdk.getApplicationContext(), "click_count5");
        // Attaches the listener whose callbacks drive the impression count, countdowns and claim
        // flow.
        showinterstitialad();
        initView(view);
        return view;
    }

    private void showinterstitialad() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if(alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
                // The ad is shown the moment it loads, and the impression is counted right after:
                // a stored 19 becomes 20, which passes the >19 check below and shows the next-step
                // toast.
                interstitialAd.show();

                imp_count = SecurePreferences.getIntegerPreference(FacebookSdk.getApplicationContext(), key_imps);
                imp_count = imp_count+1;
                SecurePreferences.savePreferences(FacebookSdk.getApplicationContext(), key_imps,imp_count);
                isshow = true;
                if(imp_count>19){
                    Toast.makeText(getActivity(), R.string.clicknext, Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only error code 0 dismisses the dialog and asks the user to retry; any other
                // code just reaches the superclass call.
                if(errorCode==0){
                    if(alertDialog.isShowing()){
                        alertDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "Try again", Toast.LENGTH_SHORT).show();
                }
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                int imp_count = SecurePreferences.getIntegerPreference(FacebookSdk.getApplicationContext(), key_imps);
                // after 20 impressions today, a click on the ad starts the claim timer
                if(imp_count>19){
                    click = true;
                    startclicktimer();
                    Toast.makeText(getActivity(), R.string.wait, Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onAdClosed() {
                // Re-reads the stored count, so the branch follows today's total rather than the
                // field.
                int imp_count = SecurePreferences.getIntegerPreference(FacebookSdk.getApplicationContext(), key_imps);
                if(imp_count>19){
                    if(istimercomplete){
                    }
                }
                else{
                    // Closing the ad below 20 impressions starts the 10-second countdown; from 20
                    // on, closing it starts no countdown and the reward goes through the click
                    // timer instead.
                    setTimer();
                }
            }
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });
    }


    /**
     * Sends the reward request only when today's stored count exceeds 19. tnx_id is user_id, "_1_"
     * and the current milliseconds (user "42" gives "42_1_" plus the time), and sig is the MD5 hex
     * of user_id, key and tnx_id joined by "-", presumably so the server can check them. The reply
     * comes back to setResponce under ID_AddCointask5.
     */
    private void callAddCoinService() {
        // Clearing the flag first keeps onStart from reopening the claim dialog until another
        // click timer completes.
        istimercomplete = false;

        imp_count = SecurePreferences.getIntegerPreference(FacebookSdk.getApplicationContext(), key_imps);
        if(imp_count>19){
            // Stores 1 under today's click key before the request is sent, whatever the server
            // answers.
            SecurePreferences.savePreferences(FacebookSdk.getApplicationContext(), key_click,1);
            String key = "YOUR_SIGNATURE_KEY";
            String tnx_id = user_id+"_1_"+System.currentTimeMillis();
            String sig_string = user_id+"-"+key+"-"+tnx_id;
            String sig = Util.convertPassMd5(sig_string);

            RequestParams requestParams = new RequestParams();
            requestParams.put("user_id", user_id);
            requestParams.put("tnx_id", tnx_id);
            requestParams.put("sig", sig);
            requestParams.put("amount", "1");
            requestParams.put("title", "Task bonus");
            WebApiHelper webApiHelper = new WebApiHelper(Constant.ID_AddCointask5, this, true);
            webApiHelper.callPostApi(getActivity(), Constant.URL_AddCoin, requestParams);
        }
    }

    /**
     * Returns the MD5 of pass as 32 lowercase hex digits, or null if MD5 is unavailable.
     */
    public static String convertPassMd5(String pass) {
        String password = null;
        MessageDigest mdEnc;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
            mdEnc.update(pass.getBytes(), 0, pass.length());
            pass = new BigInteger(1, mdEnc.digest()).toString(16);
            // BigInteger.toString drops leading zeros, so a digest starting with byte 0x0a would
            // give only 31 digits; padding restores the fixed 32-character width.
            while (pass.length() < 32) {
                pass = "0" + pass;
            }
            password = pass;
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        return password;
    }

    private void initView(View view) {
        mAdView = view.findViewById(R.id.adView);
        mAdView1 = view.findViewById(R.id.adView1);
        img_timer = view.findViewById(R.id.img_timer);
        progressBarCircle = view.findViewById(R.id.progressBarCircle);
        // With the default 10000 ms the maximum is 10 steps, one per second.
        progressBarCircle.setMax((int)timeCountInMilliSeconds/1000);
        btn_procced = view.findViewById(R.id.btn_procced);
        btn_procced.setOnClickListener(this);
        Handler handler = new Handler();
        // Five seconds after the view is built, the proceed button appears only if MyCounter has
        // already finished by then; otherwise this check has no effect.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (isfinish) {
                    btn_procced.setVisibility(View.VISIBLE);
                }
            }
        }, 5000);
        txt_timer = view.findViewById(R.id.txt_timer);
        img_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView1.loadAd(adRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_procced:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }
    /**
     * Adds f1 over the current content rather than replacing it, and puts the transaction on the
     * back stack so Back removes it.
     */
    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.frame_layout, f1, name);
        ft.addToBackStack(ft.getClass().getName());
        ft.commit();
    }


    /**
     * Each call flips the countdown: from STOPPED it picks the length and starts; from STARTED it
     * reveals the proceed button and cancels.
     */
    public void setTimer() {
        if (timerStatus == TimerStatus.STOPPED) {
            int imp_count = SecurePreferences.getIntegerPreference(FacebookSdk.getApplicationContext(), key_imps);
            // A stored count of 20 gives a 20-second countdown; a count of 5 resets it to 10
            // seconds.
            if(imp_count>19){
                timeCountInMilliSeconds = 20 * 1000;
            }
            else{
                setTimerValues();
            }

            // The bar's maximum must match the chosen length before ticking starts, since ticks
            // set progress in seconds remaining.
            setProgressBarValues();
            timerStatus = TimerStatus.STARTED;
            startCountDownTimer();
        } else {
            btn_procced.setVisibility(View.VISIBLE);
            timerStatus = TimerStatus.STOPPED;
            stopCountDownTimer();
        }
    }

    private void setTimerValues() {
       timeCountInMilliSeconds = 10 * 1000;
    }

    private void startCountDownTimer() {
        // Ticks every second; progress is the whole seconds left, so 7400 ms remaining shows 7.
        countDownTimer = new CountDownTimer(timeCountInMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txt_timer.setText(hmsTimeFormatter(millisUntilFinished));
                progressBarCircle.setProgress((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // On completion the display returns to the full length, ready for another run.
                txt_timer.setText(hmsTimeFormatter(timeCountInMilliSeconds));
                setProgressBarValues();
                timerStatus = TimerStatus.STOPPED;
                if (impression_conut < 20) {
                    impression_conut = impression_conut + 1;
                }
                btn_procced.setVisibility(View.VISIBLE);
                // impression_conut is saved under a fixed key every time, even when the cap left
                // it unchanged.
                SecurePreferences.savePreferences(FacebookSdk.getApplicationContext(), "impression_conut", impression_conut);
                if(isshow){
                    if(adCounter<20){
                        adCounter = adCounter+1;
                    }
                }
                // Saved on every finish so the next fragment instance starts from this value.
                SecurePreferences.savePreferences(FacebookSdk.getApplicationContext(), "adCounter5", adCounter);

            }
        }.start();

    }

    private void stopCountDownTimer() {
        btn_procced.setVisibility(View.VISIBLE);
        // Only reached from setTimer while STARTED, which always follows startCountDownTimer, so
        // countDownTimer is set here.
        countDownTimer.cancel();
    }

    private void setProgressBarValues() {
        progressBarCircle.setMax((int)timeCountInMilliSeconds/1000);
        progressBarCircle.setProgress((int)timeCountInMilliSeconds/1000);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds: 20000 gives "00:00:20" and 3725000
     * gives "01:02:05".
     */
    private String hmsTimeFormatter(long milliSeconds) {

        return String.format("%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(milliSeconds),
                TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliSeconds)),
                TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliSeconds)));
    }


    /**
     * Called by WebApiHelper with the request id. Status "1" confirms the coin, "0" shows the
     * server's msg, any other status is silently ignored, and unparsable JSON is only logged.
     */
    public void setResponce(int requestnumber, String response) {
        if(requestnumber==Constant.ID_AddCointask5){
            try {
                JSONObject responseObject = new JSONObject(response);
                String status = responseObject.getString("status");
                if (status.equals("1")) {
                    Toast.makeText(getActivity(), "Coin Added", Toast.LENGTH_SHORT).show();
                } else if (status.equals("0")) {
                    String msg = responseObject.getString("msg");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ticks only log; the finish sets istimercomplete. A user who comes back before 15 s have
     * passed sees no dialog until the next onStart after the timer ends.
     */
    private void startclicktimer() {
        clickTimer = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {
                Log.d("timer", "onTick: "+millisUntilFinished / 1000);
            }

            public void onFinish() {
                Toast.makeText(getActivity(), "होगया", Toast.LENGTH_LONG).show();
                istimercomplete = true;
            }
        }.start();
    }

    /**
     * Runs when the fragment becomes visible again, e.g. when the user returns from the ad's
     * destination, and offers the claim if the click timer has completed.
     */
    public void onStart() {
        super.onStart();
        Log.d("*******", "onStart");
        if(istimercomplete){
            showclaim();
        }
    }

    /**
     * Detaching the listener and cancelling both timers stops their callbacks from running against
     * a fragment whose views and activity are gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        interstitialAd.setAdListener(null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (clickTimer != null) {
            clickTimer.cancel();
        }
    }
    /**
     * Shows a title-less dialog with a transparent background. Claim runs callAddCoinService,
     * which leaves istimercomplete false; cancel leaves it true, so the dialog returns at the next
     * onStart.
     */
    public void showclaim(){
        final Dialog dialogGlobal = new Dialog(getActivity());
        dialogGlobal.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogGlobal.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogGlobal.setCanceledOnTouchOutside(true);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.spin_dialog, null);

        dialogGlobal.setContentView(dialogView);

        TextView txt_claimIt = dialogGlobal.findViewById(R.id.txt_claimIt);
        TextView txt_cancel = dialogGlobal.findViewById(R.id.txt_cancel);
        TextView txt_amount = dialogGlobal
                .findViewById(R.id.txt_amount);
        // The amount field of this shared layout is hidden because no amount is shown for this
        // task.
        txt_amount.setVisibility(View.GONE);
        txt_claimIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                istimercomplete = true;
                callAddCoinService();
                dialogGlobal.dismiss();
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGlobal.dismiss();
            }
        });

        dialogGlobal.show();
    }

    /**
     * Countdown whose finish sets isfinish for the delayed proceed-button check; each tick resets
     * the progress bar to the full length in seconds.
     */
    public class MyCounter extends CountDownTimer {

        public MyCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onFinish() {
            isfinish = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            progressBarCircle.setProgress((int) timeCountInMilliSeconds / 1000);
            Log.d("*******", "asdas");
        }
    }
}
