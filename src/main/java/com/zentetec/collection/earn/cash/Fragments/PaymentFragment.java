/*
 * Shows the user's current balance above a two-tab pager that holds the Paytm and Freecharge
 * redeem screens. onCreateView inflates the layout, binds views through initView, reads the stored
 * user id and sends a balance POST; it fills the pager without waiting for the reply. The reply
 * arrives later in setResponce, tagged with Constant.ID_Balance so it can be told apart from other
 * replies. initView must run before that reply arrives, because setResponce writes into
 * current_balance.
 */
package com.zentetec.collection.earn.cash.Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.Adapter.MyPagerAdapter;
import com.zentetec.collection.earn.cash.helper.WebApiHelper;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentFragment extends Fragment {
    TabLayout tabs;
    ViewPager pager;
    ImageView img_back;
    TextView current_balance;
    CardView paytm_card;
    private String user_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        initView(view);
        img_back = view.findViewById(R.id.img_back);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back pops the host activity's fragment back stack instead of finishing the
                // activity.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        // user_id must be read before getCurrentBalance, which copies it into the request.
        user_id = SecurePreferences.getStringPreference(getActivity(),"user_id");
        getCurrentBalance();

        //two tabs: paytm and freecharge
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new PaytmFragment(), "Paytm");
        adapter.addFragment(new FreechargeFragment(), "Freecharge");
        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // pager's current adapter.
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        return view;
    }
    private void initView(View view) {
        tabs = view.findViewById(R.id.tabs);
        pager = view.findViewById(R.id.pager);
        current_balance = view.findViewById(R.id.current_balance);
        paytm_card = view.findViewById(R.id.paytm_card);
    }
    private void getCurrentBalance() {
        com.loopj.android.http.RequestParams getBalanceParams = new com.loopj.android.http.RequestParams();
        getBalanceParams.put("user_id", user_id);
        // WebApiHelper is given this fragment and ID_Balance; setResponce below checks for that
        // id.
        WebApiHelper getBalance = new WebApiHelper(Constant.ID_Balance, PaymentFragment.this, false);
        getBalance.callPostApi(getActivity(), Constant.URL_Balence, getBalanceParams);
    }
    //handles the balance api response
    public void setResponce(int requestnumber, String response) {
        // Replies carrying any other request id are ignored.
        if (requestnumber == Constant.ID_Balance) {
            try {

                JSONObject responseObject = new JSONObject(response);
                String status = responseObject.getString("status");
                // Status "1" shows the balance and "0" toasts the server's msg; any other status
                // does nothing. A missing key throws JSONException, which is only logged and
                // leaves the balance text unchanged.
                if (status.equals("1")) {
                    // String.valueOf on a double always keeps a decimal part, e.g. 12.5 shows as
                    // "12.5" and 10 as "10.0".
                    double balance=responseObject.getDouble("balance");
                    current_balance.setText(String.valueOf(balance));
                } else if (status.equals("0")) {
                    String msg = responseObject.getString("msg");
                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
