/*
 * Holds one public static, non-final string that any class can read or reassign.
 */
package com.zentetec.collection.earn.cash.utils;

public class Ids {

    public static String androidId="";
}
