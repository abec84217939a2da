/*
 * Functional interface with a single method that takes no arguments and returns nothing.
 */
package com.zentetec.collection.earn.cash.utils;

public interface OnLoadMoreListener {
    public abstract void onLoad();
}
