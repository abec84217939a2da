/*
 * Shows the signed-in user's level-one referrals as a list that loads one page at a time, with an
 * ad banner above it. onCreateView sets up the RecyclerView, reads the stored user id and posts
 * page 0 with level "1" through WebApiHelper. setResponce turns each returned name and phone into
 * a NotificationData row and adds it to tempLevelList, which collects every page loaded so far.
 * EnableLoadListener gives each new adapter a load-more callback: it appends a null placeholder
 * row, waits three seconds, removes it, then requests the next page. A page with no rows clears
 * isDataAvilable, so later load-more calls do nothing. A button stacks LevelTwoFragment over this
 * screen.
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
import com.zentetec.collection.earn.cash.Adapter.LevelListAdapter;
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

public class LevelOneFragment extends Fragment {
    RecyclerView listView;
    ImageView iv_back;

    /**
     * Page index sent as "page". It is reset to 0 in onCreateView and raised by one just before
     * each load-more request.
     */
    int page = 0;
    /**
     * True while the most recent page had rows. It is checked both when the load-more callback is
     * registered and again when the callback fires.
     */
    private boolean isDataAvilable = true;
    boolean onLoadCalled = false;
    /**
     * Holds only the rows of the latest page, because setResponce reassigns it on each successful
     * reply.
     */
    private List allLevelList = new ArrayList();
    /**
     * Every row loaded so far across all pages. While the loading placeholder shows, the last
     * entry is null. This same list is handed to each new adapter.
     */
    private ArrayList tempLevelList = new ArrayList<>();
    private String user_id;
    ArrayList<NotificationData> arrayList;
    LevelListAdapter adptr;
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_level_one, container, false);
        initView(view);
        // Level 2 is pushed over main_frame_container with a back stack entry.
        view.findViewById(R.id.btn_level_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add, not replace, leaves this fragment in place underneath, and addToBackStack
                // lets Back pop level two off again.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.main_frame_container, new LevelTwoFragment(), "leveltwo").addToBackStack(null).commit();
            }
        });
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
                int lastvisibleitemposition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastvisibleitemposition == adptr.getItemCount() - 1) {

                }
            }
        });
        // A single default AdRequest is used to load the banner once each time the view is
        // created.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The page and the collected rows are reset here, so a view created again starts from page
        // 0 rather than appending to rows kept in the fragment's fields.
        page = 0;
        tempLevelList.clear();
        user_id = SecurePreferences
                .getStringPreference(getActivity(), "user_id");
        RequestParams requestParams = new RequestParams();
        requestParams.put("level", "1");
        requestParams.put("user_id", user_id);
        requestParams.put("page", String.valueOf(page));
        // The first load passes true to WebApiHelper, while later pages from getReferralJsonData
        // pass false. The request id ties the reply to the check in setResponce.
        WebApiHelper webApiHelper = new WebApiHelper(Constant.ID_Get_Referral_Level_One, this, true);
        webApiHelper.callPostApi(getActivity(), Constant.URL_Get_Referral, requestParams);
        return view;
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.list_lv_one);
        adView = view.findViewById(R.id.adView);
    }

    /**
     * Handles a reply only if it carries the level-one request id. Status "1" appends the data
     * rows, status "0" shows the server's msg as a toast, and any other status is ignored. A
     * JSONException, such as a missing key, is only printed. If it happens inside the loop,
     * tempLevelList stays untouched because rows are added only after the loop finishes.
     */
    public void setResponce(int requestnumber, String response) {
        try {
            if (requestnumber == Constant.ID_Get_Referral_Level_One) {
                JSONObject responseObject = new JSONObject(response);
                String status = responseObject.getString("status");
                if (status.equals("1")) {
                    JSONArray dataArray = responseObject.getJSONArray("data");
                    arrayList = new ArrayList<>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject arrayObject = dataArray.getJSONObject(i);
                        String text = arrayObject.getString("name");
                        String phone = arrayObject.getString("phone");
                        NotificationData notificationData = new NotificationData();
                        // The phone number goes into the created-date field, so LevelListAdapter
                        // can show referral rows with the same row type used for notifications.
                        notificationData.setTxtText(text);
                        notificationData.setTxtCreatedDate(phone);
                        arrayList.add(notificationData);
                    }

                    // The adapter is rebuilt on every response over all rows loaded so far. It is
                    // attached only when the page has rows, so an empty page leaves the view as it was.
                    adptr = new LevelListAdapter(tempLevelList, listView);
                    if (arrayList.size() > 0) {
                        listView.setAdapter(adptr);
                    }

                    // Worked example: page 0 returns 10 rows, so the list holds 10. Page 1 returns
                    // 10 more, so it holds 20. Page 2 returns none, so it stays at 20, shows "No
                    // more Data Avilable" and clears the flag.
                    allLevelList = arrayList;
                    tempLevelList.addAll(allLevelList);
                    if (allLevelList.size() == 0) {
                        // If the very first page is empty, the total is still 0, so the flag is
                        // cleared without a toast.
                        if (tempLevelList.size() != 0) {
                            Toast.makeText(getActivity(), "No more Data Avilable", Toast.LENGTH_LONG).show();
                        }
                        isDataAvilable = false;
                    } else {
                        isDataAvilable = true;
                    }
                    // This must run after the new adapter is built, because each response creates
                    // a fresh adapter and only that one receives the load-more callback.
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
     * Sends a level-one page request only when NetworkUtil reports a connection. Offline, it shows
     * an error dialog whose Retry button only dismisses it and sends nothing. By then the caller
     * has already raised page.
     */
    public void getReferralJsonData(int page) {
        int status = NetworkUtil.getConnectivityStatusCode(getActivity());
        if (status != NetworkUtil.TYPE_NOT_CONNECTED) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("user_id", "" + user_id);
            requestParams.put("level", "1");
            requestParams.put("page", "" + String.valueOf(page));
            WebApiHelper webApiHelper = new WebApiHelper(Constant.ID_Get_Referral_Level_One, this, false);
            webApiHelper.callPostApi(getActivity(), Constant.URL_Get_Referral, requestParams);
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
     * Registers the load-more callback only while more data may exist. The callback checks the
     * flag again, because a later empty page can clear it after registration.
     */
    public void EnableLoadListener() {
        if (isDataAvilable == true) {
            adptr.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoad() {
                    if (isDataAvilable == true) {
                        // Nothing is loaded while the list is empty, so an empty first page never
                        // triggers paging.
                        if (tempLevelList.size() != 0) {
                            // A null entry is appended as the loading row and reported to the
                            // adapter as an item inserted at the new last index.
                            tempLevelList.add(null);
                            adptr.notifyItemInserted(tempLevelList.size() - 1);
                            //Load more data for reyclerview
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        //Remove loading item
                                        tempLevelList.remove(tempLevelList.size() - 1);
                                        // Once the placeholder is removed, the size equals its old
                                        // index. For example, 10 rows plus the placeholder give
                                        // size 11 with the null at index 10. After removal the
                                        // size is 10, so index 10 is reported as removed.
                                        adptr.notifyItemRemoved(tempLevelList.size());
                                        page = page + 1;
                                        getReferralJsonData(page);
                                        // onLoadCalled is set here and is not read anywhere in
                                        // this class.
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
