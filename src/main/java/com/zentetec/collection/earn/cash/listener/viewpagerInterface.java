/*
 * Single no-argument callback for reporting that a fragment became visible.
 */
package com.zentetec.collection.earn.cash.listener;

public interface viewpagerInterface {
    void fragmentBecameVisible();
}
