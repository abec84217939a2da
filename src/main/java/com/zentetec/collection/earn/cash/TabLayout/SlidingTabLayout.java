/*
 * Builds its tabs once per setViewPager call and keeps them in step with the pager both ways: a
 * tap moves the pager, and the pager's onPageSelected callback repaints the icons. Each tab is a
 * vertical LinearLayout whose first child is the icon, a layout updateTabSelection relies on. The
 * optional OnTabSelectListener hears a tap as a selection when it changes the page and as a
 * reselection when the tab is already current.
 */
package com.zentetec.collection.earn.cash.TabLayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentetec.collection.earn.cash.listener.OnTabSelectListener;

/**
 * One tab per pager page, sharing the width equally, each an icon above its title. The current
 * page's tab shows its selected icon and the others their unselected one.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private Integer[] mSelectedIcons;
    private Integer[] mUnselectedIcons;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * titles sets the tab count, and both icon arrays need at least that many entries, since
     * updateTabSelection indexes them by tab position. A repeat call discards the old tabs first.
     */
    public void setViewPager(ViewPager vp, String[] titles, Integer[] selectedIcons, Integer[] unselectedIcons) {
        mViewPager = vp;
        mSelectedIcons = selectedIcons;
        mUnselectedIcons = unselectedIcons;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setGravity(Gravity.CENTER);
            tab.addView(icon);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem fires onPageSelected, which repaints the icons before the
                    // listener is told.
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null)
                            mListener.onTabSelect(position);
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // Zero width with weight 1 splits the strip equally, so three tabs each get a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // Removing before adding keeps repeated setViewPager calls from registering this listener
        // twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        // Paints the starting state, since onPageSelected does not fire for the page already
        // showing.
        updateTabSelection(mViewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView icon = (ImageView) ((LinearLayout) getChildAt(i)).getChildAt(0);
            icon.setImageResource(i == position ? mSelectedIcons[i] : mUnselectedIcons[i]);
            // setSelected lets state-dependent drawables and text colours in the tab follow the
            // current page.
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
