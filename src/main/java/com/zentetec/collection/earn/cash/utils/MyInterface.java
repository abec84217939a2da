/*
 * Three no-argument callbacks for showing or hiding a header and showing task completion.
 */
package com.zentetec.collection.earn.cash.utils;

public interface MyInterface {
    void showheader();
    void hideheader();
    void showcompletetask();
}
