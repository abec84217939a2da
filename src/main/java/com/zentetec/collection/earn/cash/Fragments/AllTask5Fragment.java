/*
 * Shows the daily progress page for task 5 and opens its timer page. onCreateView reads the click
 * and impression counts kept under keys made from the number 5 and today's date. initView displays
 * them, shows a completed state after the first click, wires the back icon and loads two banner
 * ads. The proceed button puts TimerTask5Fragment in the main container with a back stack entry.
 * The back icon pops that entry and shows MainActivity's header again, so the host must be a
 * MainActivity.
 */
package com.zentetec.collection.earn.cash.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cash.world.app.earn.R;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A simple {@link Fragment} subclass.
 */
public class AllTask5Fragment extends Fragment implements View.OnClickListener {


    private AdView mAdView;
    private AdView mAdView1;
    Button btn_procced;
    int adCounter = 0;
    int click_count = 0;
    int income = 0;

    TextView txt_status;
    TextView txt_income;
    TextView txt_impression;
    TextView txt_totalclick;
    ImageView img_alltask;
    /**
     * Stored in onCreateView; onClick relies on it to run the transaction that opens the timer.
     */
    FragmentManager fm;
    int impressioncount = 0;
    String status;

    public AllTask5Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_alltask5, container, false);
        fm = getActivity().getSupportFragmentManager();

        getActivity().getSupportFragmentManager().findFragmentByTag("");


        Calendar calendar = Calendar.getInstance();

        // Formatting uses the device locale and time zone, so the key changes at local midnight
        // and its month name depends on the language.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");

        String formattedDate = df.format(calendar.getTime());

        // This yields imp_count_5_ plus the date; the click key has the same shape, giving task 5
        // a fresh pair of counters each day.
        String key_imps = "imp_count_5_" + formattedDate;
        String key_click = "click_count_5_" + formattedDate;

        adCounter = SecurePreferences.getIntegerPreference(FacebookSdk.getApplicationContext(), "adCounter");
        click_count = SecurePreferences.getIntegerPreference(FacebookSdk.getApplicationContext(), key_click);
        impressioncount = SecurePreferences.getIntegerPreference(FacebookSdk.getApplicationContext(), key_imps);

        ((MainActivity) getActivity()).hideheader();

        initView(view);


        return view;
    }

    private void initView(View view) {

        mAdView = view.findViewById(R.id.adView);

        mAdView1 = view.findViewById(R.id.adView1);

        btn_procced = view.findViewById(R.id.btn_procced);

        txt_impression = view.findViewById(R.id.txt_impression);

        txt_totalclick = view.findViewById(R.id.txt_totalclick);
        txt_status = view.findViewById(R.id.txt_status);
        txt_income = view.findViewById(R.id.txt_income);


        txt_totalclick.setText("" + click_count);
        txt_impression.setText("" + impressioncount);

        // A count of 1 or more means done: the button goes away and income reads 1 whatever the
        // count is; with 0 the layout's defaults show.
        if ((click_count) >= 1) {
            txt_status.setText("Completed");
            btn_procced.setVisibility(View.GONE);

            txt_income.setText("1");
        }


        img_alltask = view.findViewById(R.id.img_alltask);
        img_alltask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The pop is queued, so getActivity() is still valid for the header call that
                // follows.
                getActivity().getSupportFragmentManager().popBackStack();

                ((MainActivity) getActivity()).showheader();
            }
        });

        btn_procced.setOnClickListener(this);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView1.loadAd(adRequest);


    }

    @Override
    public void onClick(View view) {

        int id = view.getId();


        switch (id) {
            case R.id.btn_procced:

                TimerTask5Fragment timerFragment = new TimerTask5Fragment();
                // Tagged alltask5 so the timer page can be looked up by tag in the activity's
                // manager.
                loadFrag(timerFragment, "alltask5", fm);


                break;


            default:
                break;
        }


    }

    public void loadFrag(Fragment f1, String name, FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();

        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // This page's view is replaced, so going back rebuilds it and shows fresh counts.
        ft.replace(R.id.main_frame_container, f1, name);
        // The transaction class name is the same for every entry, so the name does not tell pages
        // apart.
        ft.addToBackStack(ft.getClass().getName());

        ft.commit();
    }

    @Override
    public void onResume() {
        // Counts are read only in onCreateView, not here.
        super.onResume();


    }

}
