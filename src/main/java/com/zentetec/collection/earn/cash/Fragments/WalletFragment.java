/*
 * Shows the user's wallet: a balance label filled from the server, a two-tab pager of child
 * fragments, and a card that opens a payment screen. onCreateView inflates the layout, binds the
 * views, reads user_id from SecurePreferences and builds the pager. Each time the fragment is
 * reported visible, getCurrentBalance posts user_id through WebApiHelper. The helper hands the
 * reply back to setResponce under Constant.ID_Balance, which either updates the label or shows the
 * server's message.
 */
package com.zentetec.collection.earn.cash.Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cash.world.app.earn.R;
import com.loopj.android.http.RequestParams;
import com.zentetec.collection.earn.cash.Adapter.MyPagerAdapter;
import com.zentetec.collection.earn.cash.helper.WebApiHelper;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletFragment extends Fragment {
    TabLayout tabs;
    ViewPager pager;
    TextView current_balance;
    CardView paytm_card;
    private String user_id;
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;


    public WalletFragment() {
    }

    /**
     * Standard factory: the value goes into the arguments Bundle, which the framework keeps when
     * it recreates the fragment, and onCreate reads it back into mParam1.
     */
    public static WalletFragment newInstance(String param1) {
        WalletFragment fragment = new WalletFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every switch to visible, so coming back to this page fetches the balance again.
        // It depends on user_id, read in onCreateView, and current_balance, bound in initView.
        if (isVisibleToUser) {
            getCurrentBalance();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallet, container, false);
        initView(view);
        user_id = SecurePreferences.getStringPreference(getActivity(), "user_id");
        // Uses the child fragment manager because the pages live inside this fragment. Tabs follow
        // insertion order, with TRANSACTION at position 0 and Redeem at 1, and each title comes
        // from the second argument.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new TransactionFragment(), "TRANSACTION");
        adapter.addFragment(new RecivedFragment(), "Redeem");
        pager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page and keeps tab taps and swipes in
        // sync, so it has to run after setAdapter.
        tabs.setupWithViewPager(pager);

        paytm_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentFragment paymentFragment = new PaymentFragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // add rather than replace leaves this fragment in place underneath. With
                // addToBackStack, Back removes PaymentFragment and shows the wallet again.
                ft.add(R.id.main_frame_container, paymentFragment, paymentFragment.getClass().getName());
                ft.addToBackStack(null);
                ft.commit();
            }
        });


        return view;
    }

    private void initView(View view) {
        tabs = view.findViewById(R.id.tabs);
        pager = view.findViewById(R.id.pager);
        current_balance = view.findViewById(R.id.current_balance);
        paytm_card = view.findViewById(R.id.paytm_card);
    }

    /**
     * This receives the responses that WebApiHelper routes by request id, and only the balance id
     * is handled here. "balance" is read only when status is "1"; status "0" shows the server's
     * message. Any status other than "1" or "0" is ignored.
     */
    public void setResponce(int requestnumber, String response) {
        if (requestnumber == Constant.ID_Balance) {
            try {
                JSONObject responseObject = new JSONObject(response);
                String status = responseObject.getString("status");
                if (status.equals("1")) {
                    // getDouble accepts a number or a numeric string, so a balance of 12 is shown
                    // as 12.0 and 12.5 as 12.5.
                    double balance = responseObject.getDouble("balance");
                    current_balance.setText(String.valueOf(balance));
                } else if (status.equals("0")) {
                    String msg = responseObject.getString("msg");
                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                // Malformed JSON, or a missing status, balance or msg key, ends up here, and the
                // label keeps its previous text.
                e.printStackTrace();
            }
        }
    }

    private void getCurrentBalance() {
        com.loopj.android.http.RequestParams getBalanceParams = new com.loopj.android.http.RequestParams();
        getBalanceParams.put("user_id", user_id);
        // Passing this fragment together with ID_Balance lets the helper route the reply back to
        // setResponce.
        WebApiHelper getBalance = new WebApiHelper(Constant.ID_Balance, WalletFragment.this, false);
        getBalance.callPostApi(getActivity(), Constant.URL_Balence, getBalanceParams);
    }

}
