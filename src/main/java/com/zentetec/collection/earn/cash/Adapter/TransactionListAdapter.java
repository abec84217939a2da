/*
 * Lists Transaction entries with title, coin and date, and shows null entries as a loading
 * spinner. In the constructor it adds a scroll listener that compares the LinearLayoutManager's
 * item count with the visible rows. When the end is in view, it calls OnLoadMoreListener.onLoad,
 * provided no load is pending and the list has at least 30 entries. It then raises isLoading,
 * which stays up until the caller calls setLoaded after adding data. The row type for each
 * position comes from whether the entry at that position is null, and only non-null rows get text
 * bound.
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
import com.zentetec.collection.earn.cash.Fragments.TransactionFragment;
import com.zentetec.collection.earn.cash.Pojo.Transaction;
import com.zentetec.collection.earn.cash.utils.OnLoadMoreListener;

import java.util.ArrayList;

public class TransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller by reference; the adapter reads the caller's list directly and never
     * copies it.
     */
    ArrayList< Transaction> arrayList;

    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    private boolean isLoading;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private int visibleThreshold = 1;

    private OnLoadMoreListener onLoadMoreListener;

    public TransactionListAdapter(TransactionFragment transactionFragment, final ArrayList<Transaction> arrayList, RecyclerView listview) {

        this.arrayList = arrayList;

        // A LinearLayoutManager must be attached to the list before this constructor runs, because
        // it is cast here and reused by the scroll callback.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listview.getLayoutManager();
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Example: with 50 total, 9 visible and the first visible at 40, 50 - 9 = 41 <= 40
                // + 1, so the end is reached; with the first visible at 39, 41 > 40 and no request
                // is made.
                if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (onLoadMoreListener != null) {
                        // No request is made while the list has fewer than 30 entries.
                        if (arrayList.size() >= 30) {
                            onLoadMoreListener.onLoad();
                        }
                    }
                    // Marks a load as pending whenever the end check passes, even when onLoad was
                    // not called; setLoaded is the only thing that resets it.
                    isLoading = true;
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View rowview = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_transaction, parent, false);

            return new transactionHolder(rowview);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_layout, parent, false);

            return new ProgressBarViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Spinner holders are skipped because they have no data fields to fill.
        if (holder instanceof transactionHolder) {
            final transactionHolder th = (transactionHolder) holder;

            th.title.setText(arrayList.get(position).getTitle());
            th.coin.setText(arrayList.get(position).getCoin());
            th.datetime.setText(arrayList.get(position).getDatetime());

        }
    }

    class transactionHolder extends RecyclerView.ViewHolder{

        TextView title,coin,datetime;
        public transactionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.transaction_title);
            coin = itemView.findViewById(R.id.transaction_coin);
            datetime = itemView.findViewById(R.id.transaction_datetime);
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
     * The caller resets the pending flag here once new rows are in the list.
     */
    public void setLoaded() {
        isLoading = false;
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry gives the spinner layout; any other entry gives the item_transaction
        // layout.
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
