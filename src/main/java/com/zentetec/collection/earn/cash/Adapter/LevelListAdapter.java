/*
 * Shows a vertical list of NotificationData rows and asks for more data when the user scrolls near
 * the end. Null entries in the list stand for spinner rows. The constructor adds a scroll listener
 * that reads counts from the LinearLayoutManager. Once the last rows come into view and the list
 * holds at least 30 entries, it calls OnLoadMoreListener.onLoad, then sets isLoading. The caller
 * must call setLoaded after adding a page so that a later near-end scroll can fire again.
 * getItemViewType picks the layout for each entry, and onBindViewHolder fills in only the real
 * rows.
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
import com.zentetec.collection.earn.cash.Pojo.NotificationData;
import com.zentetec.collection.earn.cash.utils.OnLoadMoreListener;

import java.util.ArrayList;

public class LevelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied, so the row count and row content follow
     * whatever the caller puts into it.
     */
    ArrayList< NotificationData> arrayList;

    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    private boolean isLoading;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * How many rows past the first visible one may still be unseen when a load is requested; it is
     * used in the end check in onScrolled.
     */
    private int visibleThreshold = 1;

    private OnLoadMoreListener onLoadMoreListener;

    public LevelListAdapter(final ArrayList<NotificationData> arrayList, RecyclerView listview) {

        this.arrayList = arrayList;

        // The RecyclerView must already have a LinearLayoutManager when the adapter is built,
        // because it is cast once here and read on every scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listview.getLayoutManager();
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Example: with 30 rows in total, 8 on screen and the first visible at 21, 30 - 8
                // = 22 <= 21 + 1, so the end counts as reached; with the first visible at 20 it
                // does not.
                if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (onLoadMoreListener != null) {
                        // A list shorter than 30 entries never asks for another page, even at the
                        // bottom.
                        if (arrayList.size() >= 30) {
                            onLoadMoreListener.onLoad();
                        }
                    }
                    // This is set even when onLoad was not called, and no further load is asked
                    // for until setLoaded clears it.
                    isLoading = true;
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View rowview = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.level_list_item, parent, false);

            return new notificationHolder(rowview);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_layout, parent, false);

            return new ProgressBarViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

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
     * Call this after new rows are added, or after a load ends, to re-arm the scroll check.
     */
    public void setLoaded() {
        isLoading = false;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row and gets the progress layout; any other entry is a
        // normal row.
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
