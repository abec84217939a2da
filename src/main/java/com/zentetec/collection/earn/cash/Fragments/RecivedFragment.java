/*
 * Lists the user's redeem history in a RecyclerView, one server page at a time. onCreateView
 * requests page 0, and each reply to setResponce parses "data" into Recived rows, appends them to
 * tempRecivedList, wraps that list in a freshly created adapter and sets isDataAvilable from
 * whether the page was empty. EnableLoadListener then hooks the adapter's load-more callback,
 * which appends a null placeholder row. After a 3-second delay the callback removes the
 * placeholder, increments page and calls getRedeemHistoryJsonData, whose reply comes back through
 * setResponce again. page, tempRecivedList and isDataAvilable are the state these callbacks share.
 */
package com.zentetec.collection.earn.cash.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cash.world.app.earn.R;
import com.loopj.android.http.RequestParams;
import com.zentetec.collection.earn.cash.Adapter.RecivedListAdapter;
import com.zentetec.collection.earn.cash.Pojo.Recived;
import com.zentetec.collection.earn.cash.helper.WebApiHelper;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.NetworkUtil;
import com.zentetec.collection.earn.cash.utils.OnLoadMoreListener;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecivedFragment extends Fragment {

    RecyclerView transaction_list;
    private String user_id;
    /**
     * Replaced with a new adapter on every successful reply.
     */
    RecivedListAdapter adptr;
    ArrayList<Recived> recivedList;

    int page = 0;
    private boolean isDataAvilable = true;
    boolean onLoadCalled = false;
    /**
     * After each reply this points only at the rows of the latest page, not at the running total.
     */
    private List allRecivedList = new ArrayList();
    /**
     * The adapter's backing list; it accumulates every page and briefly holds a null while a load
     * is pending.
     */
    private ArrayList tempRecivedList = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transection, container, false);
        initView(view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        transaction_list.setLayoutManager(linearLayoutManager);
        transaction_list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).sizeResId(com.intuit.sdp.R.dimen._1sdp).showLastDivider().build());

        transaction_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                linearLayoutManager.findLastVisibleItemPosition();


            }
        });


        // Resetting the page and the list means a rebuilt view starts again from page 0 without
        // duplicating rows.
        page = 0;
        tempRecivedList.clear();
        user_id = SecurePreferences.getStringPreference(getActivity(), "user_id");
        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", "" + user_id);
        // The page goes out as a decimal string, e.g. "0" for the first request.
        requestParams.put("page", "" + String.valueOf(page));
        WebApiHelper webApiHelper = new WebApiHelper(Constant.ID_Redeem_History, this, false);
        webApiHelper.callPostApi(getActivity(), Constant.URL_Redeem_History,
                requestParams);

        return view;
    }

    private void initView(View view) {
        transaction_list = view.findViewById(R.id.transaction_list);
    }

    public void getRedeemHistoryJsonData(int page) {

        // Only this path checks connectivity; the first request in onCreateView is sent without a
        // check.
        int status = NetworkUtil.getConnectivityStatusCode(getActivity());
        if (status != NetworkUtil.TYPE_NOT_CONNECTED) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("user_id", "" + user_id);
            requestParams.put("page", "" + String.valueOf(page));
            WebApiHelper webApiHelper = new WebApiHelper(Constant.ID_Redeem_History, this, false);
            webApiHelper.callPostApi(getActivity(), Constant.URL_Redeem_History,
                    requestParams);

        } else {

            // The confirm button, labelled Retry, only dismisses the dialog and does not send a
            // request.
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setConfirmText("Retry").setTitleText("No Internet Connection").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                }
            })
                    .setContentText("please check your internet connection.")
                    .show();

        }
    }

    public void EnableLoadListener() {
        // When the last page was empty, no listener is attached to the adapter just built, so
        // further scrolling triggers no load.
        if (isDataAvilable) {
            adptr.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoad() {
                    if (isDataAvilable) {
                        // With an empty list, e.g. a first page that returned nothing, no
                        // placeholder is added and no request is sent.
                        if (tempRecivedList.size() != 0) {
                            // null entry shows the loading row
                            tempRecivedList.add(null);
                            // The placeholder goes at the old size, e.g. with 20 rows the null
                            // sits at index 20 and insertion is notified at 20.
                            adptr.notifyItemInserted(tempRecivedList.size() - 1);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Removing the last element and then notifying at the new
                                        // size targets the same index, e.g. 21 items become 20 and
                                        // position 20 is removed.
                                        tempRecivedList.remove(tempRecivedList.size() - 1);
                                        adptr.notifyItemRemoved(tempRecivedList.size());
                                        page = page + 1;
                                        // page is advanced before the request, so the first scroll
                                        // load asks for page 1.
                                        getRedeemHistoryJsonData(page);
                                        onLoadCalled = true;
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 3000);
                        }
                    }


                }
            });
        }
    }

    public void setResponce(int requestnumber, String response) {

        try {
            if (requestnumber == Constant.ID_Redeem_History) {
                JSONObject responseObject = new JSONObject(response);
                String status = responseObject.getString("status");
                if (status.equals("1")) {
                    JSONArray dataArray = responseObject.getJSONArray("data");
                    recivedList = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject arrayObject = dataArray.getJSONObject(i);
                        String number = arrayObject.getString("number");
                        String amount = arrayObject.getString("amount");
                        String created_date = arrayObject.getString("created_date");
                        String item_status = arrayObject.getString("status");

                        Recived recived = new Recived(number, amount, created_date, item_status);
                        recivedList.add(recived);
                    }

                    // The new adapter wraps the same tempRecivedList, so earlier pages stay
                    // visible; rows added below reach it through notifyDataSetChanged.
                    adptr = new RecivedListAdapter(this, tempRecivedList, transaction_list);

                    if (recivedList.size() > 0) {
                        // The adapter is attached only when this page has rows; an empty page
                        // leaves the view's current adapter in place.
                        transaction_list.setAdapter(adptr);
                    }

                    allRecivedList = recivedList;
                    tempRecivedList.addAll(allRecivedList);
                    // Example: page 0 with 10 rows sets the flag true; an empty page 1 with 10
                    // rows already listed shows the toast and sets it false; an empty page 0 sets
                    // it false without a toast.
                    if (allRecivedList.size() == 0) {
                        if (tempRecivedList.size() != 0) {
                            Toast.makeText(getActivity(), "No more Data Avilable", Toast.LENGTH_LONG).show();
                        }
                        isDataAvilable = false;
                    } else {
                        isDataAvilable = true;
                    }
                    // Runs after the flag is updated, so the flag decides whether this new adapter
                    // gets a load-more listener.
                    EnableLoadListener();
                    adptr.notifyDataSetChanged();
                    adptr.setLoaded();

                    transaction_list.setNestedScrollingEnabled(true);

                } else if (status.equals("0")) {
                    String msg = responseObject.getString("msg");
                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
