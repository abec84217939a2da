/*
 * Lists the signed-in user's level-two referrals, loading one page at a time. It is opened on top
 * of the level-one screen. onCreateView sets up the RecyclerView, reads the stored user id and
 * posts page 0 with level "2". setResponce turns each returned name and phone into a
 * NotificationData row and appends it to tempLevelList, which collects all pages so far.
 * EnableLoadListener attaches a load-more callback to each new adapter. The callback shows a null
 * placeholder row for three seconds, removes it, then asks for the next page. An empty page clears
 * isDataAvilable and so ends paging.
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

public class LevelTwoFragment extends Fragment {
    RecyclerView listView;
    ImageView iv_back;

    /**
     * Page number sent to the server. It starts at 0 on each view creation and is raised by one
     * before every load-more request.
     */
    int page = 0;
    /**
     * Cleared when a page arrives empty. It is read both before registering the load-more callback
     * and inside it.
     */
    private boolean isDataAvilable = true;
    boolean onLoadCalled = false;
    /**
     * Points at the rows of the most recent page only.
     */
    private List allLevelList = new ArrayList();
    /**
     * Rows gathered from every page so far, with a trailing null while the loading row is visible.
     * Each new adapter receives this list.
     */
    private ArrayList tempLevelList = new ArrayList<>();
    private String user_id;
    ArrayList<NotificationData> arrayList;
    LevelListAdapter adptr;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_lavel_two, container, false);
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
                int lastvisibleitemposition = linearLayoutManager.findLastVisibleItemPosition();
                if (lastvisibleitemposition == adptr.getItemCount() - 1) {

                }
            }
        });

        // Both are reset so that recreating the view, for example on returning from the back
        // stack, starts again at page 0 with no old rows.
        page = 0;
        tempLevelList.clear();
        user_id = SecurePreferences
                .getStringPreference(getActivity(), "user_id");
        RequestParams requestParams = new RequestParams();
        requestParams.put("level", "2");
        requestParams.put("user_id",user_id);
        requestParams.put("page", String.valueOf(page));
        // Tagged with the level-two request id, which is the only id setResponce accepts. The
        // first load passes true here, and later pages pass false.
        WebApiHelper webApiHelper = new WebApiHelper(Constant.ID_Get_Referral_Level_Two, this, true);
        webApiHelper.callPostApi(getActivity(), Constant.URL_Get_Referral, requestParams);

        return view;

    }

    private void initView(View view) {
        listView = view.findViewById(R.id.list_lv_two);
    }
    /**
     * Accepts only replies with the level-two id. Status "1" turns the data array into rows,
     * status "0" toasts the server's msg, and any other status does nothing. A JSONException is
     * printed, and tempLevelList is changed only after the whole array parses.
     */
    public void setResponce(int requestnumber, String response) {
        try {
            if (requestnumber == Constant.ID_Get_Referral_Level_Two) {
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
                        // name fills the text field and phone fills the created-date field of the
                        // shared NotificationData row.
                        notificationData.setTxtText(text);
                        notificationData.setTxtCreatedDate(phone);
                        arrayList.add(notificationData);
                    }

                    // Rebuilt on every response over all rows loaded so far, but attached only when
                    // the page is non-empty, so an empty page keeps the previous rows on screen.
                    adptr = new LevelListAdapter(tempLevelList, listView);
                    if (arrayList.size()>0){
                        listView.setAdapter(adptr);
                    }

                    // Example: pages of 8 and 8 rows leave 16 in the list. A third page with 0
                    // rows keeps 16, shows the "No more Data Avilable" toast and clears the flag.
                    allLevelList = arrayList;
                    tempLevelList.addAll(allLevelList);
                    if (allLevelList.size() == 0) {
                        // The toast is shown only when earlier pages produced rows. An empty first
                        // page just clears the flag.
                        if (tempLevelList.size() != 0) {
                            Toast.makeText(getActivity(), "No more Data Avilable", Toast.LENGTH_LONG).show();
                        }
                        isDataAvilable = false;
                    } else {
                        isDataAvilable = true;
                    }
                    // Runs after each adapter rebuild, because the callback belongs to the adapter
                    // object and the previous one is no longer attached.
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
     * Requests a level-two page only while NetworkUtil reports a connection. Otherwise it shows a
     * dialog whose Retry button just closes it. The page counter was already raised by the caller.
     */
    public void getReferralJsonData(int page) {
        int status = NetworkUtil.getConnectivityStatusCode(getActivity());
        if (status != NetworkUtil.TYPE_NOT_CONNECTED) {
            RequestParams requestParams = new RequestParams();
            requestParams.put("user_id", "" + user_id);
            requestParams.put("level","2");
            requestParams.put("page", String.valueOf(page));
            WebApiHelper webApiHelper = new WebApiHelper(Constant.ID_Get_Referral_Level_Two, this, false);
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
     * Gives the adapter its load-more callback only while isDataAvilable is true. The callback
     * tests the flag again, because a later empty page can clear it.
     */
    public void EnableLoadListener() {
        if (isDataAvilable == true) {
            adptr.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoad() {
                    if (isDataAvilable == true) {
                        // With no rows yet there is nothing to page past, so no placeholder or
                        // request is made.
                        if (tempLevelList.size() != 0) {
                            // The null entry is the loading row. It is reported as inserted at the
                            // new last index.
                            tempLevelList.add(null);
                            adptr.notifyItemInserted(tempLevelList.size() - 1);
                            //Load more data for reyclerview
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        //Remove loading item
                                        tempLevelList.remove(tempLevelList.size() - 1);
                                        // After removal the size equals the placeholder's former
                                        // index. For example, 5 rows plus null give size 6 with
                                        // the null at 5, then size 5, so position 5 is reported
                                        // removed.
                                        adptr.notifyItemRemoved(tempLevelList.size());
                                        page = page + 1;
                                        getReferralJsonData(page);
                                        // onLoadCalled is only written in this class and never
                                        // read.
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
