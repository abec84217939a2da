/*
 * Lists NotificationData rows using the list_item layout, with null entries shown as a progress
 * spinner. A scroll listener set up in the constructor asks OnLoadMoreListener for another page
 * once the end of the list is in view. It does this only while no load is pending and the list has
 * at least 30 entries. isLoading is the state shared between the scroll callback and setLoaded:
 * the callback raises it and the caller lowers it when new data is in. Row type comes from whether
 * the entry at that position is null.
 */
package com.zentetec.collection.earn.cash.Adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.Fragments.NotitficationFragment;
import com.zentetec.collection.earn.cash.Pojo.NotificationData;
import com.zentetec.collection.earn.cash.utils.OnLoadMoreListener;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference rather than copied; the caller adds pages and spinner nulls to this same
     * list.
     */
    ArrayList< NotificationData> arrayList;

    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    private boolean isLoading;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * Slack of one row used in the near-end test below.
     */
    private int visibleThreshold = 1;

    private OnLoadMoreListener onLoadMoreListener;

    public NotificationListAdapter(NotitficationFragment notitficationFragment, final ArrayList<NotificationData> arrayList, RecyclerView listview) {

        this.arrayList = arrayList;

        // The list must have a LinearLayoutManager set before this adapter is created; the cast
        // result is captured for the scroll callback.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listview.getLayoutManager();
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Example: with 40 total, 10 visible and the first visible at 29, 40 - 10 = 30 <=
                // 29 + 1, so a load is due; with the first visible at 28, 30 > 29 and nothing
                // happens.
                if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (onLoadMoreListener != null) {
                        // A load is requested only when at least 30 entries are already present,
                        // so a first short page stays as it is.
                        if (arrayList.size() >= 30) {
                            onLoadMoreListener.onLoad();
                        }
                    }
                    // Raised whether or not onLoad ran, so the check stays off until setLoaded is
                    // called.
                    isLoading = true;
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View rowview = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item, parent, false);

            return new notificationHolder(rowview);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_layout, parent, false);

            return new ProgressBarViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Spinner rows fail this test and are left as inflated, with nothing bound to them.
        if (holder instanceof notificationHolder) {
            final notificationHolder nh = (notificationHolder) holder;

            nh.tv_text.setText(arrayList.get(position).getTxtText());
            nh.tv_created_date.setText(arrayList.get(position).getTxtCreatedDate());

        }
    }

    class notificationHolder extends RecyclerView.ViewHolder{

        TextView tv_text,tv_created_date;
        public notificationHolder(View itemView) {
            super(itemView);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_created_date = itemView.findViewById(R.id.tv_created_date);

        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        onLoadMoreListener = mOnLoadMoreListener;

    }
    /**
     * Clears the pending flag so the next scroll near the end can request again.
     */
    public void setLoaded() {
        isLoading = false;
    }


    @Override
    public int getItemViewType(int position) {
        // Null gives the spinner type; any non-null entry gives a normal text row.
        return arrayList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    private class ProgressBarViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        ProgressBarViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressbar_load_more);
        }
    }
}
