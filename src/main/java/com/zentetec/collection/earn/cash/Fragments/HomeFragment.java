/*
 * Builds a home screen of seven task tiles and a grid of ad-status icons, restoring their look
 * from SecurePreferences each time the view is created. Tapping a task tile loads a full-screen
 * interstitial ad. When the ad loads, it is shown and the matching task fragment is stacked
 * beneath it through loadFrag. For tasks six and seven, leaving the app through the ad clears the
 * stored ad counter and icon flags and posts a signed add-coin request through WebApiHelper. The
 * reply to that request comes back through setResponce and updates today_earning and limit. The
 * stored keys "complete" to "complete7", "img1" to "img23" and "adCounter" are the state shared
 * between these paths and kept across view recreations.
 */
package com.zentetec.collection.earn.cash.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cash.world.app.earn.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.loopj.android.http.RequestParams;
import com.zentetec.collection.earn.cash.Activities.SubscribeActivity;
import com.zentetec.collection.earn.cash.helper.WebApiHelper;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener for every ad icon and task tile, so all taps meet in one
 * onClick that branches on the view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    private AdView mAdView;
    private AdView mAdView1 ;
    /**
     * Completion markers for the seven tasks; code here only ever makes them visible, so their
     * starting visibility comes from the layout.
     */
    ImageView img_1,img_2,img_3,img_4,img_5,img_6,img_7;
    /**
     * Ad-status icons drawn as seen or unseen from the stored flags "img1" to "img23"; ad_img24
     * gets a click listener but no stored flag and no reset.
     */
    ImageView ad_img1,ad_img2,ad_img3,ad_img4,ad_img5,ad_img6,ad_img7,ad_img8,ad_img9,ad_img10,
            ad_img11,ad_img12,ad_img13,ad_img14,ad_img15,ad_img16,ad_img17,ad_img18,ad_img19,
            ad_img20,ad_img21,ad_img22,ad_img23,ad_img24;
    /**
     * Task tiles; a tap on one starts that task's interstitial flow in onClick.
     */
    LinearLayout ll_task1,ll_task2,ll_task3,ll_task4,ll_task5,ll_task6,ll_task7;
    FragmentManager fm;
    /**
     * Set to zero, together with the stored "adCounter", whenever a task six or seven ad makes the
     * user leave the app; no other code here changes it.
     */
    int adCounter=0;
    /**
     * Loaded in onCreateView from the keys "complete" through "complete7"; each one true makes the
     * matching img_N marker visible.
     */
    boolean complete=false, complete2=false, complete3=false, complete4=false, complete5=false, complete6=false, complete7=false;
    AlertDialog alertDialog;
    AlertDialog.Builder dialogBuilder;
    /**
     * One interstitial per task, so each tile's listener shows its own ad object; all seven share
     * the same ad unit id string.
     */
    InterstitialAd interstitialAd,interstitialAd2,interstitialAd3,interstitialAd4,interstitialAd5,interstitialAd6,interstitialAd7;
    /**
     * Filled only by a successful add-coin reply in setResponce, so both stay 0.0 until the first
     * such reply arrives.
     */
    double today_earning,limit;
    RelativeLayout txt_spin;
    /**
     * tnx_id and sig are rebuilt on every callAddCoinService call, so they always describe the
     * latest request sent.
     */
    private String user_id,tnx_id,sig;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home, container,false);
        // Must run before any code below, since every view field is null until initView looks it
        // up.
        initView(view);
        user_id= SecurePreferences.getStringPreference(getActivity(),"user_id");
        // The activity's fragment manager, so task fragments opened by loadFrag go into the
        // activity's main_frame_container and not into a child container of this fragment.
        fm=getActivity().getSupportFragmentManager();
        complete= SecurePreferences.getBooleanPreference(getActivity(),"complete");
        complete2= SecurePreferences.getBooleanPreference(getActivity(),"complete2");
        complete3= SecurePreferences.getBooleanPreference(getActivity(),"complete3");
        complete4= SecurePreferences.getBooleanPreference(getActivity(),"complete4");
        complete5= SecurePreferences.getBooleanPreference(getActivity(),"complete5");
        complete6= SecurePreferences.getBooleanPreference(getActivity(),"complete6");
        complete7= SecurePreferences.getBooleanPreference(getActivity(),"complete7");
        if (complete)
        {
            img_1.setVisibility(view.VISIBLE);
        }
        if (complete2)
        {
            img_2.setVisibility(view.VISIBLE);
        }
        if (complete3)
        {
            img_3.setVisibility(view.VISIBLE);
        }
        if (complete4)
        {
            img_4.setVisibility(view.VISIBLE);
        }
        if (complete5)
        {
            img_5.setVisibility(view.VISIBLE);
        }
        if (complete6)
        {
            img_6.setVisibility(view.VISIBLE);
        }
        if (complete7)
        {
            img_7.setVisibility(view.VISIBLE);
        }
        // The presence of "img1" serves as the first-run check: when it is absent, resetPreference
        // writes all 23 flags as false and paints the icons unseen, and the counter is stored as
        // 0, so later creations take the else branch.
        if(!SecurePreferences.checkPreference(getActivity(),"img1")) {
            resetPreference();
            SecurePreferences.savePreferences(getActivity(), "adCounter", 0);
        }
        else {
            // Each icon takes the seen or unseen drawable from its own flag; ad_img24 is not
            // covered and keeps whatever drawable the layout gives it.
            if (SecurePreferences.getBooleanPreference(getActivity(), "img1")) {
                ad_img1.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img1.setImageResource(R.drawable.ad_unseen);
            }
            if (SecurePreferences.getBooleanPreference(getActivity(), "img2")) {
                ad_img2.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img2.setImageResource(R.drawable.ad_unseen);
            }
            if (SecurePreferences.getBooleanPreference(getActivity(), "img3")) {
                ad_img3.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img3.setImageResource(R.drawable.ad_unseen);
            }
            if (SecurePreferences.getBooleanPreference(getActivity(), "img4")) {
                ad_img4.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img4.setImageResource(R.drawable.ad_unseen);
            }
            if (SecurePreferences.getBooleanPreference(getActivity(), "img5")) {
                ad_img5.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img5.setImageResource(R.drawable.ad_unseen);
            }
            if (SecurePreferences.getBooleanPreference(getActivity(), "img6")) {
                ad_img6.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img6.setImageResource(R.drawable.ad_unseen);
            }
            if (SecurePreferences.getBooleanPreference(getActivity(), "img7")) {
                ad_img7.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img7.setImageResource(R.drawable.ad_unseen);
            }
            if (SecurePreferences.getBooleanPreference(getActivity(), "img8")) {
                ad_img8.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img8.setImageResource(R.drawable.ad_unseen);
            }
            if (SecurePreferences.getBooleanPreference(getActivity(), "img9")) {
                ad_img9.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img9.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img10")) {
                ad_img10.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img10.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img11")) {
                ad_img11.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img11.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img12")) {
                ad_img12.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img12.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img13")) {
                ad_img13.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img13.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img14")) {
                ad_img14.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img14.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img15")) {
                ad_img15.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img15.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img16")) {
                ad_img16.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img16.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img17")) {
                ad_img17.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img17.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img18")) {
                ad_img18.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img18.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img19")) {
                ad_img19.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img19.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img20")) {
                ad_img20.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img20.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img21")) {
                ad_img21.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img21.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img22")) {
                ad_img22.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img22.setImageResource(R.drawable.ad_unseen);
            }if (SecurePreferences.getBooleanPreference(getActivity(), "img23")) {
                ad_img23.setImageResource(R.drawable.ad_seen);
            } else {
                ad_img23.setImageResource(R.drawable.ad_unseen);
            }
        }
        // Creating an ad request
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load this ad into our adView object.
        mAdView.loadAd(adRequest);
        // The same request object is passed to both banners; each banner loads on its own.
        mAdView1.loadAd(adRequest);

        // The dialog is built once per view from the login layout and is not shown here;
        // setCancelable(false) means that, once shown, back presses and outside taps will not
        // dismiss it.
        dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater1 = getActivity().getLayoutInflater();
        View dialogView = inflater1.inflate(R.layout.login_dialog_layout, null);
        dialogBuilder.setView(dialogView);

        alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        // The ad SDK needs the unit id set before loadAd, which is why every interstitial gets it
        // right after it is built and long before any tile is tapped.
        interstitialAd=new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd2=new InterstitialAd(getActivity());
        interstitialAd2.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd3=new InterstitialAd(getActivity());
        interstitialAd3.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd4=new InterstitialAd(getActivity());
        interstitialAd4.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd5=new InterstitialAd(getActivity());
        interstitialAd5.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd6=new InterstitialAd(getActivity());
        interstitialAd6.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd7=new InterstitialAd(getActivity());
        interstitialAd7.setAdUnitId(getString(R.string.interstitial_full_screen));

        // All icons and tiles route to this fragment's onClick; the icons match no case there, so
        // tapping them has no effect.
        ad_img1.setOnClickListener(this);
        ad_img2.setOnClickListener(this);
        ad_img3.setOnClickListener(this);
        ad_img4.setOnClickListener(this);
        ad_img5.setOnClickListener(this);
        ad_img6.setOnClickListener(this);
        ad_img7.setOnClickListener(this);
        ad_img8.setOnClickListener(this);
        ad_img9.setOnClickListener(this);
        ad_img10.setOnClickListener(this);
        ad_img11.setOnClickListener(this);
        ad_img12.setOnClickListener(this);
        ad_img13.setOnClickListener(this);
        ad_img14.setOnClickListener(this);
        ad_img15.setOnClickListener(this);
        ad_img16.setOnClickListener(this);
        ad_img17.setOnClickListener(this);
        ad_img18.setOnClickListener(this);
        ad_img19.setOnClickListener(this);
        ad_img20.setOnClickListener(this);
        ad_img21.setOnClickListener(this);
        ad_img22.setOnClickListener(this);
        ad_img23.setOnClickListener(this);
        ad_img24.setOnClickListener(this);
        ll_task1.setOnClickListener(this);
        ll_task2.setOnClickListener(this);
        ll_task3.setOnClickListener(this);
        ll_task4.setOnClickListener(this);
        ll_task5.setOnClickListener(this);
        ll_task6.setOnClickListener(this);
        ll_task7.setOnClickListener(this);
        return view;
    }

    /**
     * Binds every view field by id and gives txt_spin its own listener; it must be called with the
     * inflated fragment_home view or the lookups return null.
     */
    private void initView(View view) {
        mAdView = view.findViewById(R.id.adView);
        mAdView1= view.findViewById(R.id.adView1);
        img_1=view.findViewById(R.id.img_1);
        img_2=view.findViewById(R.id.img_2);
        img_3=view.findViewById(R.id.img_3);
        img_4=view.findViewById(R.id.img_4);
        img_5=view.findViewById(R.id.img_5);
        img_6=view.findViewById(R.id.img_6);
        img_7=view.findViewById(R.id.img_7);
        ad_img1=view.findViewById(R.id.ad_img1);
        ad_img2=view.findViewById(R.id.ad_img2);
        ad_img3=view.findViewById(R.id.ad_img3);
        ad_img4=view.findViewById(R.id.ad_img4);
        ad_img5=view.findViewById(R.id.ad_img5);
        ad_img6=view.findViewById(R.id.ad_img6);
        ad_img7=view.findViewById(R.id.ad_img7);
        ad_img8=view.findViewById(R.id.ad_img8);
        ad_img9=view.findViewById(R.id.ad_img9);
        ad_img10=view.findViewById(R.id.ad_img10);
        ad_img11=view.findViewById(R.id.ad_img11);
        ad_img12=view.findViewById(R.id.ad_img12);
        ad_img13=view.findViewById(R.id.ad_img13);
        ad_img14=view.findViewById(R.id.ad_img14);
        ad_img15=view.findViewById(R.id.ad_img15);
        ad_img16=view.findViewById(R.id.ad_img16);
        ad_img17=view.findViewById(R.id.ad_img17);
        ad_img18=view.findViewById(R.id.ad_img18);
        ad_img19=view.findViewById(R.id.ad_img19);
        ad_img20=view.findViewById(R.id.ad_img20);
        ad_img21=view.findViewById(R.id.ad_img21);
        ad_img22=view.findViewById(R.id.ad_img22);
        ad_img23=view.findViewById(R.id.ad_img23);
        ad_img24=view.findViewById(R.id.ad_img24);
        ll_task1=view.findViewById(R.id.ll_task1);
        ll_task2=view.findViewById(R.id.ll_task2);
        ll_task3=view.findViewById(R.id.ll_task3);
        ll_task4=view.findViewById(R.id.ll_task4);
        ll_task5=view.findViewById(R.id.ll_task5);
        ll_task6=view.findViewById(R.id.ll_task6);
        ll_task7=view.findViewById(R.id.ll_task7);
        txt_spin=view.findViewById(R.id.txt_spin);
        // txt_spin gets a separate anonymous listener because the shared onClick switch has no
        // case for its id.
        txt_spin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SubscribeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the seven task tile ids have cases; any other id falls through the switch with no
        // action.
        switch (v.getId())
        {
            case R.id.ll_task1:
                // A new request is made on every tap, so tapping the same tile twice starts a
                // second load of the same interstitial object.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The ad is shown first and the task fragment is added behind it, so
                        // closing the ad shows the task screen; if no ad ever loads, the task
                        // screen never opens.
                        interstitialAd.show();
                        AllTaskFragment f1 = new AllTaskFragment();
                        loadFrag(f1, "alltask1", fm);
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        // Only the internal-error code produces the "Try again" toast; any other
                        // failure code ends silently and the tile simply does nothing.
                        if (error == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                            Toast.makeText(getActivity(), "Try again", Toast.LENGTH_SHORT).show();
                        }
                        super.onAdFailedToLoad(error);
                    }
                });
                break;

            case R.id.ll_task2:
                // Task two follows the same pattern as task one: load, then show and open
                // AllTask2Fragment when the ad arrives.
                AdRequest adRequest2=new AdRequest.Builder().build();
                interstitialAd2.loadAd(adRequest2);
                interstitialAd2.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitialAd2.show();
                        AllTask2Fragment f2 = new AllTask2Fragment();
                        loadFrag(f2, "alltask2", fm);
                    }
                    @Override
                    public void onAdFailedToLoad(int error) {
                        if ( error == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                            Toast.makeText(getActivity(), "Try again", Toast.LENGTH_SHORT).show();
                        }
                        super.onAdFailedToLoad(error);
                    }
                });
                break;

            case R.id.ll_task3:
                // Task three follows the same load-then-show pattern, opening AllTask3Fragment.
                AdRequest adRequest3=new AdRequest.Builder().build();
                interstitialAd3.loadAd(adRequest3);
                interstitialAd3.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitialAd3.show();
                        AllTask3Fragment f3 = new AllTask3Fragment();
                        loadFrag(f3, "alltask3", fm);
                    }
                    @Override
                    public void onAdFailedToLoad(int error) {
                        if ( error == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                            Toast.makeText(getActivity(), "Try again", Toast.LENGTH_SHORT).show();
                        }
                        super.onAdFailedToLoad(error);
                    }
                });
                break;

            case R.id.ll_task4:
                // Task four follows the same load-then-show pattern, opening AllTask4Fragment.
                AdRequest adRequest4=new AdRequest.Builder().build();
                interstitialAd4.loadAd(adRequest4);
                interstitialAd4.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitialAd4.show();
                        AllTask4Fragment f4 = new AllTask4Fragment();
                        loadFrag(f4, "alltask4", fm);
                    }
                    @Override
                    public void onAdFailedToLoad(int error) {
                        if ( error == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                            Toast.makeText(getActivity(), "Try again", Toast.LENGTH_SHORT).show();
                        }
                        super.onAdFailedToLoad(error);
                    }
                });
                break;

            case R.id.ll_task5:
                // Task five follows the same load-then-show pattern, opening AllTask5Fragment.
                AdRequest adRequest5=new AdRequest.Builder().build();
                interstitialAd5.loadAd(adRequest5);
                interstitialAd5.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitialAd5.show();
                        AllTask5Fragment f5 = new AllTask5Fragment();
                        loadFrag(f5, "alltask5", fm);
                    }
                    @Override
                    public void onAdFailedToLoad(int error) {
                        if ( error == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                            Toast.makeText(getActivity(), "Try again", Toast.LENGTH_SHORT).show();
                        }
                        super.onAdFailedToLoad(error);
                    }
                });
                break;

            case R.id.ll_task6:
                // Task six adds callbacks for leaving the app and closing the ad to the same
                // load-then-show pattern.
                AdRequest adRequest6=new AdRequest.Builder().build();
                interstitialAd6.loadAd(adRequest6);
                interstitialAd6.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitialAd6.show();
                        AllTask6Fragment f6 = new AllTask6Fragment();
                        loadFrag(f6, "alltask6", fm);
                    }
                    @Override
                    public void onAdFailedToLoad(int error) {
                        if ( error == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                            Toast.makeText(getActivity(), "Try again", Toast.LENGTH_SHORT).show();
                        }
                        super.onAdFailedToLoad(error);
                    }

                    // Runs when a tap on the ad takes the user out of the app. The stored and
                    // in-memory counter are cleared first, then the coin request is sent, and then
                    // every icon flag is cleared and repainted. The flags are cleared without
                    // waiting for the server's reply, whether that reply succeeds or not.
                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        SecurePreferences.savePreferences(getActivity(),"adCounter",0);
                        adCounter = 0;
                        callAddCoinService();
                        resetPreference();
                    }

                    // today_earning and limit are compared here only after at least one add-coin
                    // reply has set them; before that both are 0.0 and the test is false.
                    @Override
                    public void onAdClosed() {

                        if(today_earning >= limit  && limit != 0 && today_earning != 0) {
                        }

                        super.onAdClosed();
                    }
                });
                break;

            case R.id.ll_task7:
                // Task seven repeats task six: load-then-show opening AllTask7Fragment, plus the
                // same leave-app reward path.
                AdRequest adRequest7=new AdRequest.Builder().build();
                interstitialAd7.loadAd(adRequest7);
                interstitialAd7.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        interstitialAd7.show();
                        AllTask7Fragment f7 = new AllTask7Fragment();
                        loadFrag(f7, "alltask7", fm);
                    }
                    @Override
                    public void onAdFailedToLoad(int error) {
                        if ( error == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                            Toast.makeText(getActivity(), "Try again", Toast.LENGTH_SHORT).show();
                        }
                        super.onAdFailedToLoad(error);
                    }

                    // Same order as task six: clear the counter, request coins, then clear and
                    // repaint the icon flags.
                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        SecurePreferences.savePreferences(getActivity(),"adCounter",0);
                        adCounter = 0;
                        callAddCoinService();
                        resetPreference();
                    }

                    @Override
                    public void onAdClosed() {

                        if(today_earning >= limit  && limit != 0 && today_earning != 0) {
                        }

                        super.onAdClosed();
                    }
                });
                break;

        }
    }
    /**
     * Writes false for "img1" to "img23" and repaints those 23 icons as unseen. It touches both
     * stored preferences and live views, so it needs an attached activity and an inflated view;
     * both hold in onCreateView and, normally, in the ad callbacks.
     */
    private void resetPreference() {
        SecurePreferences.savePreferences(getActivity(),"img1",false);
        SecurePreferences.savePreferences(getActivity(),"img2",false);
        SecurePreferences.savePreferences(getActivity(),"img3",false);
        SecurePreferences.savePreferences(getActivity(),"img4",false);
        SecurePreferences.savePreferences(getActivity(),"img5",false);
        SecurePreferences.savePreferences(getActivity(),"img6",false);
        SecurePreferences.savePreferences(getActivity(),"img7",false);
        SecurePreferences.savePreferences(getActivity(),"img8",false);
        SecurePreferences.savePreferences(getActivity(),"img9",false);
        SecurePreferences.savePreferences(getActivity(),"img10",false);
        SecurePreferences.savePreferences(getActivity(),"img11",false);
        SecurePreferences.savePreferences(getActivity(),"img12",false);
        SecurePreferences.savePreferences(getActivity(),"img13",false);
        SecurePreferences.savePreferences(getActivity(),"img14",false);
        SecurePreferences.savePreferences(getActivity(),"img15",false);
        SecurePreferences.savePreferences(getActivity(),"img16",false);
        SecurePreferences.savePreferences(getActivity(),"img17",false);
        SecurePreferences.savePreferences(getActivity(),"img18",false);
        SecurePreferences.savePreferences(getActivity(),"img19",false);
        SecurePreferences.savePreferences(getActivity(),"img20",false);
        SecurePreferences.savePreferences(getActivity(),"img21",false);
        SecurePreferences.savePreferences(getActivity(),"img22",false);
        SecurePreferences.savePreferences(getActivity(),"img23",false);
        ad_img1.setImageResource(R.drawable.ad_unseen);
        ad_img2.setImageResource(R.drawable.ad_unseen);
        ad_img3.setImageResource(R.drawable.ad_unseen);
        ad_img4.setImageResource(R.drawable.ad_unseen);
        ad_img5.setImageResource(R.drawable.ad_unseen);
        ad_img6.setImageResource(R.drawable.ad_unseen);
        ad_img7.setImageResource(R.drawable.ad_unseen);
        ad_img8.setImageResource(R.drawable.ad_unseen);
        ad_img9.setImageResource(R.drawable.ad_unseen);
        ad_img10.setImageResource(R.drawable.ad_unseen);
        ad_img11.setImageResource(R.drawable.ad_unseen);
        ad_img12.setImageResource(R.drawable.ad_unseen);
        ad_img13.setImageResource(R.drawable.ad_unseen);
        ad_img14.setImageResource(R.drawable.ad_unseen);
        ad_img15.setImageResource(R.drawable.ad_unseen);
        ad_img16.setImageResource(R.drawable.ad_unseen);
        ad_img17.setImageResource(R.drawable.ad_unseen);
        ad_img18.setImageResource(R.drawable.ad_unseen);
        ad_img19.setImageResource(R.drawable.ad_unseen);
        ad_img20.setImageResource(R.drawable.ad_unseen);
        ad_img21.setImageResource(R.drawable.ad_unseen);
        ad_img22.setImageResource(R.drawable.ad_unseen);
        ad_img23.setImageResource(R.drawable.ad_unseen);
    }
    /**
     * Callback from the WebApiHelper created in callAddCoinService, matched by the request id
     * passed to it; other ids are ignored.
     */
    public void setResponce(int requestnumber, String response) {
        if(requestnumber == Constant.ID_AddCoin) {
            try {
                JSONObject responseObject = new JSONObject(response);
                // A missing "status" throws JSONException, which is caught and printed, leaving
                // today_earning and limit unchanged.
                String status = responseObject.getString("status");
                // Status "1" updates the figures and status "0" shows the server's msg; any other
                // status value is ignored.
                if (status.equals("1")) {
                    // The balance is read but not kept. The read still matters, because a reply
                    // without "balance" throws before the next two fields are read. For example,
                    // {"status":"1","balance":50,"today_earning":2.5,"limit":"10"} gives
                    // today_earning 2.5 and limit 10.0.
                    responseObject.getInt("balance");
                    today_earning = responseObject.getDouble("today_earning");
                    // limit arrives as a string and is parsed. A value that is not numeric throws
                    // NumberFormatException, which the JSONException catch below does not handle.
                    limit = Double.parseDouble( responseObject.getString("limit") );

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
     * Builds a transaction id and an MD5 signature, then posts them with user_id to the add-coin
     * URL. The reply is delivered to setResponce because this fragment is passed to WebApiHelper.
     */
    private void callAddCoinService() {
        Random random = new Random();
        // nextInt(899) returns 0 to 898, so randomnumber lies between 100 and 998; for example, a
        // draw of 417 gives 517.
        int randomnumber = random.nextInt(999 - 100) + 100;

        String key = "YOUR_SIGNATURE_KEY";
        // Joins the user, the random number and the current time in milliseconds with underscores.
        // For user "42" and 517, this gives "42_517_" followed by the millisecond count.
        tnx_id = user_id + "_" + randomnumber + "_" + System.currentTimeMillis();
        // The string signed is user_id, key and tnx_id joined by hyphens, so both sides must build
        // it in exactly this order and with these separators for the signature to match.
        String sig_string = user_id + "-" + key + "-" + tnx_id;
        sig = convertPassMd5(sig_string);
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("tnx_id", tnx_id);
        requestParams.put("sig", sig);
        WebApiHelper webApiHelper = new WebApiHelper(Constant.ID_AddCoin, this, true);
        webApiHelper.callPostApi(getActivity(), Constant.URL_AddCoin, requestParams);
    }

    /**
     * Returns the MD5 digest of pass as 32 lowercase hex characters. It returns null if the
     * platform has no MD5 provider, since that exception is only printed.
     */
    public static String convertPassMd5(String pass) {
        String password = null;
        MessageDigest mdEnc;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
            mdEnc.update(pass.getBytes(), 0, pass.length());
            // Signum 1 makes BigInteger read the 16 digest bytes as a positive number, so
            // toString(16) gives no minus sign. It does drop leading zeros, however: a digest
            // whose first byte is 0x0a comes out as 31 characters.
            pass = new BigInteger(1, mdEnc.digest()).toString(16);
            // Pads those dropped zeros back, so the 31-character example above gets one "0"
            // prepended and every result has exactly 32 characters.
            while (pass.length() < 32) {
                pass = "0" + pass;
            }
            password = pass;
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }
        return password;
    }
    /**
     * Adds the fragment on top of the container's current content instead of replacing it, and
     * records the transaction on the back stack so that Back removes the task screen again. commit
     * only schedules the change; it is applied later on the main thread.
     */
    public void loadFrag(Fragment f1, String name,FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.main_frame_container, f1, name);
        // The back-stack entry is named after the transaction's class, so every task entry has the
        // same name and cannot be told apart when popping by name.
        ft.addToBackStack(ft.getClass().getName());
        ft.commit();
    }
}
