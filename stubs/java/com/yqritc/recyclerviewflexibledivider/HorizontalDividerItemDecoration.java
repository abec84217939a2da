// Stand-in for the RecyclerView divider library (com.yqritc.recyclerviewflexibledivider), which no
// registry here serves: a light grey line of a given size under each row.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final boolean showLastDivider;
    private final Paint paint = new Paint();

    private HorizontalDividerItemDecoration(Builder builder) {
        size = builder.size;
        showLastDivider = builder.showLastDivider;
        // This stub always uses a fixed light grey, while the library, given no colour or
        // drawable, draws the theme's list divider.
        paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        return showLastDivider || position < parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, hasDivider(view, parent) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                        + Math.round(child.getTranslationY());
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        private int size;
        private boolean showLastDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder sizeResId(int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public Builder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
