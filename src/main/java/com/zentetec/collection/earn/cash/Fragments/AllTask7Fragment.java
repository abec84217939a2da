/*
 * Overrides only the two hooks the parent screen reads; each timerFragment call builds a fresh
 * fragment rather than reusing one.
 */
package com.zentetec.collection.earn.cash.Fragments;

import android.support.v4.app.Fragment;

/**
 * The task 7 page: the same screen as task 2, with task 7's counters, opening TimerTask7Fragment.
 */
public class AllTask7Fragment extends AllTask2Fragment {

    @Override
    String taskNumber() {
        return "7";
    }

    @Override
    Fragment timerFragment() {
        return new TimerTask7Fragment();
    }
}
