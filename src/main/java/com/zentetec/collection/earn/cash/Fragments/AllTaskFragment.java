/*
 * Changes nothing but the parent's two hooks, and timerFragment hands back a new instance on every
 * call.
 */
package com.zentetec.collection.earn.cash.Fragments;

import android.support.v4.app.Fragment;

/**
 * The task 1 page: the same screen as task 2, with task 1's counters, opening TimerTaskFragment.
 */
public class AllTaskFragment extends AllTask2Fragment {

    @Override
    String taskNumber() {
        return "1";
    }

    @Override
    Fragment timerFragment() {
        return new TimerTaskFragment();
    }
}
