/*
 * Forwards to HomeFragment's static method so code outside the fragments reaches the same hash.
 */
package com.zentetec.collection.earn.cash.utils;

import com.zentetec.collection.earn.cash.Fragments.HomeFragment;

public class Util {

    //32-digit lower-case MD5 hex of the given text, as HomeFragment computes it
    public static String convertPassMd5(String pass) {
        return HomeFragment.convertPassMd5(pass);
    }
}
