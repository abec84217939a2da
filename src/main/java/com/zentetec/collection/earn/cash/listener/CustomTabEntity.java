/*
 * Describes one tab by its title and the drawable resources shown when it is selected and
 * unselected.
 */
package com.zentetec.collection.earn.cash.listener;

import android.support.annotation.DrawableRes;

public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
