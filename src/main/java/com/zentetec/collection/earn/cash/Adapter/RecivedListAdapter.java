/*
 * Lists Recived entries showing number, amount, date and a status word, with null entries shown as
 * a loading spinner. The constructor adds a scroll listener to the given RecyclerView. When the
 * end comes into view, no load is pending and the list holds at least 30 entries, the listener
 * calls OnLoadMoreListener.onLoad and marks a load as pending. The caller adds the next page to
 * the same list and calls setLoaded to allow the next request. getItemViewType and
 * onBindViewHolder together decide, per position, whether a row is a spinner or a filled-in entry.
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
import com.zentetec.collection.earn.cash.Fragments.RecivedFragment;
import com.zentetec.collection.earn.cash.Pojo.Recived;
import com.zentetec.collection.earn.cash.utils.OnLoadMoreListener;

import java.util.ArrayList;

public class RecivedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, not a copy; it may hold nulls that act as spinner rows.
     */
    ArrayList< Recived> arrayList;

    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;
    private boolean isLoading;
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    private int visibleThreshold = 1;

    private OnLoadMoreListener onLoadMoreListener;

    public RecivedListAdapter(RecivedFragment recivedFragment, final ArrayList<Recived> arrayList, RecyclerView listview) {

        this.arrayList = arrayList;

        // Requires a LinearLayoutManager to be set on the list before construction; the cast is
        // done once and reused in each scroll event.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) listview.getLayoutManager();
        listview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Example: with 30 total, 6 visible and the first visible at 23, 30 - 6 = 24 <= 23
                // + 1 and a load is due; with the first visible at 22, 24 > 23 and the list keeps
                // waiting.
                if (!isLoading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    // End has been reached
                    if (onLoadMoreListener != null) {
                        // Fewer than 30 entries means no further page is ever asked for.
                        if (arrayList.size() >= 30) {
                            onLoadMoreListener.onLoad();
                        }
                    }
                    // Set after every end check that passes, including when onLoad was skipped,
                    // and cleared only by setLoaded.
                    isLoading = true;
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View rowview = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_recived, parent, false);

            return new transactionHolder(rowview);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_layout, parent, false);

            return new ProgressBarViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Only real entries are bound; spinner holders need no data.
        if (holder instanceof transactionHolder) {
            final transactionHolder th = (transactionHolder) holder;

            th.title.setText(arrayList.get(position).getNumber());
            th.coin.setText(arrayList.get(position).getAmount());
            th.datetime.setText(arrayList.get(position).getCreated_date());
            // A status of exactly "1" shows Success and any other value shows Pending; a null
            // status would throw here, since equals is called on it.
            if(arrayList.get(position).getStatus().equals("1")) {
                th.status.setText("Success");
            }else{
                th.status.setText("Pending");
            }

        }
    }

    class transactionHolder extends RecyclerView.ViewHolder{

        TextView title,coin,datetime,status;
        public transactionHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.transaction_title);
            coin = itemView.findViewById(R.id.transaction_coin);
            datetime = itemView.findViewById(R.id.transaction_datetime);
            status = itemView.findViewById(R.id.transaction_status);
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
     * Must follow each load so that scrolling can trigger the next one.
     */
    public void setLoaded() {
        isLoading = false;
    }


    @Override
    public int getItemViewType(int position) {
        // Null at a position selects the spinner layout; a non-null entry selects item_recived.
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
