/*
 * Shows the signed-in user's notifications as a list that loads one page at a time, between two ad
 * banners. onCreateView sets up the RecyclerView, loads both banners, reads the stored user id and
 * posts page 0 to the notification URL. setResponce turns each entry's text and created_date into
 * a NotificationData row and appends it to tempNotificationList, which gathers every page so far.
 * EnableLoadListener attaches a load-more callback to each new adapter. The callback shows a null
 * placeholder for three seconds, removes it, then requests the next page. An empty page clears
 * isDataAvilable and stops further loads.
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
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cash.world.app.earn.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.RequestParams;
import com.zentetec.collection.earn.cash.Adapter.NotificationListAdapter;
import com.zentetec.collection.earn.cash.Pojo.NotificationData;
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

public class NotitficationFragment extends Fragment {
    RecyclerView listView;
    ImageView iv_back;
    /**
     * Page index posted as "page". It is reset to 0 when the view is created and raised by one
     * before each load-more request.
     */
    int page = 0;
    /**
     * Set false once a page returns no rows. Both the registration of the load-more callback and
     * the callback itself check it.
     */
    private boolean isDataAvilable = true;
    boolean onLoadCalled = false;
    /**
     * Holds only the rows from the latest reply.
     */
    private List allNotificationList = new ArrayList();
    /**
     * All notification rows loaded across pages, ending in null while the loading row is shown.
     * This list is passed to every new adapter.
     */
    private ArrayList tempNotificationList = new ArrayList<>();
    private String user_id;
    ArrayList<NotificationData> arrayList;
    NotificationListAdapter adptr;
    /**
     * Two banners in the layout, found by the ids adView and adView1.
     */
    AdView adView, adView1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_notitfication, container, false);
        initView(view);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(linearLayoutManager);
        listView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .sizeResId(R.dimen._2sdp)
                        .showLastDivider()
                        .build());
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                linearLayoutManager.findLastVisibleItemPosition();

            }
        });
        // One AdRequest object is built and used for both banners.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView1.loadAd(adRequest);
        // Resetting here means a recreated view starts from page 0 without rows kept from before.
        page = 0;
        tempNotificationList.clear();
        user_id = SecurePreferences
                .getStringPreference(getActivity(), "user_id");

        RequestParams requestParams = new RequestParams();
        requestParams.put("user_id", user_id);
        requestParams.put("page", String.valueOf(page));
        // Unlike the referral screens, the first notification load passes false to WebApiHelper,
        // the same value used for later pages.
        WebApiHelper webApiHelper = new WebApiHelper(Constant.ID_Notification, this, false);
        webApiHelper.callPostApi(getActivity(), Constant.URL_Notification, requestParams);
        return view;
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.list);
        adView = view.findViewById(R.id.adView);
        adView1 = view.findViewById(R.id.adView1);
    }

    /**
     * Handles only replies carrying the notification id. Status "1" appends the parsed rows,
     * status "0" toasts the server's msg, and any other status is ignored. A JSONException, such
     * as an entry without created_date, is printed, and the collected list stays unchanged because
     * rows are added only after the loop.
     */
    public void setResponce(int requestnumber, String response) {
        try {
            if (requestnumber == Constant.ID_Notification) {
                JSONObject responseObject = new JSONObject(response);
                String status = responseObject.getString("status");
                if (status.equals("1")) {
                    JSONArray dataArray = responseObject.getJSONArray("data");
                    arrayList = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject arrayObject = dataArray.getJSONObject(i);
                        String text = arrayObject.getString("text");
                        String created_date = arrayObject.getString("created_date");
                        NotificationData notificationData = new NotificationData();
                        notificationData.setTxtText(text);
                        notificationData.setTxtCreatedDate(created_date);
                        arrayList.add(notificationData);
                    }
                    // The adapter receives this fragment as well as all rows loaded so far and the list.
                    adptr = new NotificationListAdapter(this, tempNotificationList, listView);

                    if (arrayList.size() > 0) {
                        listView.setAdapter(adptr);
                    }

                    // Example: a first page of 15 rows gives 15 in the list. An empty second page
                    // keeps 15, shows "No more Data Avilable" and clears the flag, so scrolling
                    // further loads nothing.
                    allNotificationList = arrayList;
                    tempNotificationList.addAll(allNotificationList);
                    if (allNotificationList.size() == 0) {
                        // When the very first page is empty, the list is still empty, so the flag
                        // is cleared silently.
                        if (tempNotificationList.size() != 0) {
                            Toast.makeText(getActivity(), "No more Data Avilable", Toast.LENGTH_LONG).show();
                        }
                        isDataAvilable = false;
                    } else {
                        isDataAvilable = true;
                    }
                    // Must follow the adapter rebuild, because only the adapter created for this
                    // response gets the load-more callback.
                    EnableLoadListener();
                    adptr.notifyDataSetChanged();
                    adptr.setLoaded();
                    listView.setNestedScrollingEnabled(true);
                } else if (status.equals("0")) {
                    String msg = responseObject.getString("msg");
                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the given notification page only if NetworkUtil reports a connection. Offline, it
     * shows an error dialog whose Retry button only dismisses it, after the caller has already
     * raised page.
     */
    public void getNotificationJsonData(int page) {
        int status = NetworkUtil.getConnectivityStatusCode(getActivity());
        if (status != NetworkUtil.TYPE_NOT_CONNECTED) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("user_id", "" + user_id);
            requestParams.put("page", "" + String.valueOf(page));
            WebApiHelper webApiHelper = new WebApiHelper(Constant.ID_Notification, this, false);
            webApiHelper.callPostApi(getActivity(), Constant.URL_Notification, requestParams);
        } else {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setConfirmText("Retry")
                    .setTitleText("No Internet Connection")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .setContentText("please check your internet connection.")
                    .show();
        }
    }

    /**
     * Registers the load-more callback while more data may exist. The inner check stops it once a
     * later empty page has cleared the flag.
     */
    public void EnableLoadListener() {
        if (isDataAvilable == true) {
            adptr.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoad() {
                    if (isDataAvilable == true) {
                        // An empty list gives nothing to page beyond, so no placeholder is added.
                        if (tempNotificationList.size() != 0) {
                            // A null row stands for the loading item and is reported as inserted
                            // at the last index.
                            tempNotificationList.add(null);
                            adptr.notifyItemInserted(tempNotificationList.size() - 1);
                            //Load more data for reyclerview
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        //Remove loading item
                                        tempNotificationList.remove(tempNotificationList.size() - 1);
                                        // After removal the size equals the placeholder's old
                                        // index. For example, 15 rows plus null give size 16 with
                                        // the null at 15, then size 15, so position 15 is reported
                                        // removed.
                                        adptr.notifyItemRemoved(tempNotificationList.size());
                                        page = page + 1;
                                        getNotificationJsonData(page);
                                        // onLoadCalled is only assigned in this class and is not
                                        // read anywhere.
                                        onLoadCalled = true;
                                    } catch (ArrayIndexOutOfBoundsException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, 3000);
                        }
                    }
                }
            });
        }
    }
}
