/*
 * Runs a ten-slot prize wheel that awards coins through the add-coin API. A tap on img_spinnow
 * locks the button, starts loading an interstitial ad that is shown as soon as it loads, picks a
 * random slot from 0 to 9 and plays two chained rotations that end on that slot. When the second
 * rotation ends, the button unlocks and the slot is mapped to a coin amount. Slots 0 and 5 win
 * nothing; any other slot opens a dialog whose claim button calls callSpinApi. callSpinApi builds
 * a transaction id and MD5 signature and posts through callApi, which shows a progress dialog that
 * setResponce dismisses before reporting the server's message.
 */
package com.zentetec.collection.earn.cash.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cash.world.app.earn.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.RequestParams;
import com.zentetec.collection.earn.cash.helper.WebApiHelper;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;
import com.zentetec.collection.earn.cash.utils.Util;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class TaskFragment extends Fragment implements View.OnClickListener {
    private ImageView img_spinview, img_spinnow, img_back;
    private String user_id;
    Random rand = new Random();
    /**
     * Ten slot indices; drawing a random index from this list gives the same result as
     * rand.nextInt(10).
     */
    List<Integer> spin_random_index = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
    /**
     * Holds the amount mapped from the most recent winning slot; it is a field, so its value
     * carries over between spins.
     */
    String amoun = "";
    /**
     * Blocks a second spin while the animations run; it is cleared only when the landing rotation
     * ends.
     */
    private boolean isSpinButtonEnable = true;
    /**
     * Limits the interstitial reload to one retry per spin; startspin resets it.
     */
    private boolean spinAdRetried;
    InterstitialAd mInterstitialAd;
    ProgressDialog progressDialog;
    private InterstitialAd interstitialAd;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_task, null);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        img_spinnow = mRootView.findViewById(R.id.img_spinnow);
        img_spinview = mRootView.findViewById(R.id.img_spinview);
        img_back = mRootView.findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        AdView mAdView = mRootView.findViewById(R.id.adview_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        img_spinnow.setOnClickListener(this);

        mInterstitialAd = new InterstitialAd(getActivity());
        // The ad unit id has to be set before any loadAd call, so it is set once here.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        return mRootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_spinnow:
                if (isSpinButtonEnable) {
                    // The flag is cleared before starting, so repeated taps during the spin are
                    // ignored.
                    isSpinButtonEnable = false;
                    startspin();
                }
                break;
        }
    }

    private void showInterstitial() {
        // Showing is skipped when no ad is loaded yet, so a slow load shows nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    private void spinloadinterstiral() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Each spin reloads the shared interstitial and replaces its listener.
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads, which may be while the wheel is still
                // turning.
                showInterstitial();
            }

            @Override
            public void onAdClosed() {
                Log.e("spinn", "onAdClosed: ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("spinn", "onAdFailedToLoad: " + errorCode);
                Toast.makeText(getActivity(), "Please Try again...", Toast.LENGTH_SHORT).show();
                // one more try for this spin
                if (!spinAdRetried) {
                    spinAdRetried = true;
                    // The retry calls this method again, which reloads and re-registers the
                    // listener; the flag stops a third attempt.
                    spinloadinterstiral();
                }

            }

            @Override
            public void onAdLeftApplication() {
                Log.e("spinn", "onAdLeftApplication: ");
            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    private void startspin() {
        // Reset before loading, so each spin gets its own single retry.
        spinAdRetried = false;
        spinloadinterstiral();
        // For example, nextInt(10) returning 3 selects slot 3.
        int randomIndex = rand.nextInt(spin_random_index.size());
        Integer randomElement = spin_random_index.get(randomIndex);
        spinNow(randomElement);


    }

    private void loadinterstiral(final String amoun, final int randomInt) {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                callSpinApi(amoun, randomInt);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Toast.makeText(getActivity(), "Please Try again...", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onAdLeftApplication() {
                Log.e("spinn", "onAdLeftApplication: ");
                user_id = SecurePreferences.getStringPreference(getActivity(), "user_id");
                String key = "YOUR_SPIN_BONUS_KEY";
                RequestParams params = new RequestParams();
                String rnd_number = String.valueOf(Math.random());
                String tnx_id = user_id + "_" + rnd_number;
                String sig_string = user_id + "-" + key + "-" + tnx_id;
                String sig = Util.convertPassMd5(sig_string);
                params.put("title", "spin bonus");
                params.put("user_id", user_id);
                params.put("amount", "1");

                params.put("tnx_id", tnx_id);
                params.put("sig", sig);
                callApi(params);

            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    private void spinNow(final int randomInt) {
        // Each slot spans 36 degrees; the rotation ends at 360 - 36 × slot around the view centre,
        // e.g. slot 0 makes a full turn and slot 3 stops at 252 degrees.
        RotateAnimation ranimate = new RotateAnimation(0, (360 - randomInt * 36), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Duration in ms is 10 + 36 × (10 - slot), e.g. slot 0 takes 370 ms and slot 9 takes 46
        // ms.
        ranimate.setDuration(10 + (10 - randomInt) * 36);
        ranimate.setInterpolator(new DecelerateInterpolator());
        // fillAfter keeps the wheel at its final angle instead of snapping back when the animation
        // ends.
        ranimate.setFillAfter(true);
        img_spinview.setDrawingCacheEnabled(true);
        //first spin animation, then the rotation that lands on the result
        RotateAnimation ranim = (RotateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.spinrotate);
        // Chains the two animations: when the resource spin ends, the landing rotation starts.
        ranim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                img_spinview.startAnimation(ranimate);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ranimate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The button is unlocked here, before the prize dialog, so a new spin can start
                // while the dialog is open.
                isSpinButtonEnable = true;

                // The condition covers every value 0 to 9, so it holds for every slot the wheel
                // can produce.
                if (randomInt == 0 || randomInt == 5 || randomInt == 1 || randomInt == 2 || randomInt == 4 || randomInt == 3 || randomInt == 7 || randomInt == 8 || randomInt == 9 || randomInt == 6) {
                    // Slot-to-coins table: 1→1, 2→6, 3→4, 4→7, 6→2, 7→5, 8→8, 9→3; slots 0 and 5
                    // leave amoun as it was.
                    if (randomInt == 1) {
                        amoun = "1";
                    }

                    if (randomInt == 2) {
                        amoun = "6";
                    }

                    if (randomInt == 3) {
                        amoun = "4";
                    }

                    if (randomInt == 4) {
                        amoun = "7";
                    }

                    if (randomInt == 6) {
                        amoun = "2";
                    }

                    if (randomInt == 7) {
                        amoun = "5";
                    }
                    if (randomInt == 8) {
                        amoun = "8";
                    }
                    if (randomInt == 9) {
                        amoun = "3";
                    }

                    if (randomInt == 0 || randomInt == 5) {
                        Toast.makeText(getActivity(), "Sorry!!!", Toast.LENGTH_SHORT).show();
                    } else {
                        final Dialog dialogGlobal;
                        dialogGlobal = new Dialog(getActivity());
                        // requestFeature has to come before setContentView, which is why the
                        // window is configured first.
                        dialogGlobal.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialogGlobal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogGlobal.setCanceledOnTouchOutside(true);
                        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.spin_dialog, null);
                        dialogGlobal.setContentView(dialogView);
                        TextView txt_claimIt = dialogGlobal.findViewById(R.id.txt_claimIt);
                        TextView txt_cancel = dialogGlobal.findViewById(R.id.txt_cancel);
                        TextView txt_amount = dialogGlobal.findViewById(R.id.txt_amount);

                        txt_amount.setText(amoun + " Coins");

                        txt_claimIt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Sends the amount held in amoun when claim is tapped, together
                                // with the slot.
                                callSpinApi(amoun, randomInt);
                                dialogGlobal.dismiss();
                            }
                        });
                        txt_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogGlobal.dismiss();
                            }
                        });
                        dialogGlobal.show();
                    }


                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        img_spinview.startAnimation(ranim);


    }

    private void callSpinApi(String amoun, int randomInt) {
        user_id = SecurePreferences.getStringPreference(getActivity(), "user_id");
        String key = "YOUR_TASK_BONUS_KEY";
        // Example: user "42" winning "6" gives a tnx_id of "42_6_" followed by the current
        // millisecond time, which makes each claim's id differ.
        String tnx_id = user_id + "_" + amoun + "_" + System.currentTimeMillis();

        // The signed string joins user id, key and tnx_id with dashes, e.g. "42-" + key +
        // "-42_6_…", and Util.convertPassMd5 hashes it.
        String sig_string = user_id + "-" + key + "-" + tnx_id;
        String sig = Util.convertPassMd5(sig_string);

        final RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("tnx_id", tnx_id);
        requestParams.put("sig", sig);
        requestParams.put("amount", amoun);
        requestParams.put("title", "Task bonus");


        if (randomInt == 0 || randomInt == 12) {
            Toast.makeText(getActivity(), "Sorry!!!", Toast.LENGTH_SHORT).show();
        } else {
            callApi(requestParams);
        }
    }

    public void callApi(RequestParams params) {
        // The progress dialog is not cancelable, so it stays up until setResponce dismisses it.
        progressDialog.show();
        // ID_AddCoinspin routes the reply to setResponce.
        WebApiHelper apiHelper = new WebApiHelper(Constant.ID_AddCoinspin, this, false);
        apiHelper.callPostApi(getActivity(), Constant.URL_AddCoin, params);
    }

    public void setResponce(int requestnumber, String response) {
        if (requestnumber == Constant.ID_AddCoinspin) {
            try {
                // Dismissed before parsing, so a malformed reply does not leave the dialog on
                // screen.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                final JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String msg = jsonObject.getString("msg");
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("Congratulation !!!")
                            .setContentText(msg)
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // Confirming the success dialog pops the back stack and leaves
                                    // the wheel screen.
                                    getActivity().getSupportFragmentManager().popBackStack();
                                }
                            })
                            .show();

                    // Saves the same user id that was read from the preferences.
                    SecurePreferences.savePreferences(getActivity(), "user_id", user_id);
                } else {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    String msg = jsonObject.getString("msg");
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Sorry!!!")
                            .setContentText(msg)
                            .setConfirmText("Ok")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            })
                            .show();
                }
            } catch (Exception e) {
                // Any exception, JSON or otherwise, is only logged, and no dialog is shown.
                e.printStackTrace();
            }
        }
    }
}
