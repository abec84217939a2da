/*
 * Central table of static constants shared across the app, read as Constant.X without an instance.
 * It holds server endpoint addresses stored as byte arrays, integer request ids that tie each
 * WebApiHelper call to its response branch, and a few strings used for sharing. All of them are
 * final except API_AdId.
 */
package com.zentetec.collection.earn.cash.utils;

public class Constant {
    public static final String ky="YOUR_KEY_HERE";

    /**
     * Endpoint addresses are kept as byte arrays rather than strings. Each URL_ field is passed
     * unchanged to the network helper, as WalletFragment does with URL_Balence in callPostApi.
     * Editing any element changes the endpoint the helper receives, so values must be copied
     * whole.
     */
    public static final byte[] URL_LogIn = {54, 108, 51, 71, 86, 97, 106, 55, 54, 109, 87, 104, 79, 117, 51, 105, 89,
            87, 43, 87, 52, 55, 110, 78, 115, 53, 70, 51, 48, 120, 118, 113, 56, 113, 80, 86, 75, 72, 101,
            88, 114, 43, 48, 57, 103, 79, 48, 43, 65, 54, 47, 90, 88, 122, 71, 66, 82, 97, 85, 73, 75, 108, 53, 82, 10};
    public static final byte[] URL_SignUp = {54, 108, 51, 71, 86, 97, 106, 55, 54, 109, 87, 104, 79, 117, 51, 105, 89, 87, 43, 87, 52, 55, 110, 78, 115, 53, 70, 51, 48, 120, 118, 113, 56, 113, 80, 86, 75, 72, 101, 88, 114, 43, 51, 108, 121, 119, 77, 79, 115, 83, 111, 87, 121, 72, 87, 86, 108, 85, 103, 48, 80, 53, 101, 50, 10};
    public static final byte[] URL_AddCoin = {54, 108, 51, 71, 86, 97, 106, 55, 54, 109, 87, 104, 79, 117, 51, 105, 89, 87, 43, 87, 52, 55, 110, 78, 115, 53, 70, 51, 48, 120, 118, 113, 56, 113, 80, 86, 75, 72, 101, 88, 114, 43, 49, 97, 71, 102, 89, 89, 102, 56, 109, 90, 110, 57, 78, 75, 49, 43, 74, 68, 115, 119, 78, 102, 97, 83, 81, 81, 98, 83, 110, 121, 85, 75, 69, 61, 10};
    public static final byte[] URL_Balence = {54, 108, 51, 71, 86, 97, 106, 55, 54, 109, 87, 104, 79, 117, 51, 105, 89, 87, 43, 87, 52, 55, 110, 78, 115, 53, 70, 51, 48, 120, 118, 113, 56, 113, 80, 86, 75, 72, 101, 88, 114, 43, 51, 122, 90, 47, 98, 105, 47, 47, 89, 84, 69, 101, 43, 100, 121, 56, 74, 119, 50, 80, 121, 83, 10};
    public static final byte[] URL_Notification = {54, 108, 51, 71, 86, 97, 106, 55, 54, 109, 87, 104, 79, 117, 51, 105, 89, 87, 43, 87, 52, 55, 110, 78, 115, 53, 70, 51, 48, 120, 118, 113, 56, 113, 80, 86, 75, 72, 101, 88, 114, 43, 51, 110, 73, 56, 113, 113, 76, 86, 79, 81, 57, 68, 90, 73, 66, 97, 50, 51, 56, 114, 100, 90, 90, 109, 121, 67, 78, 119, 50, 79, 114, 108, 78, 112, 10, 74, 66, 66, 116, 75, 102, 74, 81, 111, 81, 61, 61, 10};
    public static final byte[] URL_Get_Transaction = {54, 108, 51, 71, 86, 97, 106, 55, 54, 109, 87, 104, 79, 117, 51, 105, 89, 87, 43, 87, 52, 55, 110, 78, 115, 53, 70, 51, 48, 120, 118, 113, 56, 113, 80, 86, 75, 72, 101, 88, 114, 43, 51, 110, 73, 56, 113, 113, 76, 86, 79, 81, 57, 74, 100, 117, 65, 50, 117, 101, 48, 68, 65, 103, 68, 87, 97, 73, 114, 86, 105, 86, 110, 117, 65, 61, 10};
    public static final byte[] URL_Redeem_History = {54, 108, 51, 71, 86, 97, 106, 55, 54, 109, 87, 104, 79, 117, 51, 105, 89, 87, 43, 87, 52, 55, 110, 78, 115, 53, 70, 51, 48, 120, 118, 113, 56, 113, 80, 86, 75, 72, 101, 88, 114, 43, 51, 110, 73, 56, 113, 113, 76, 86, 79, 81, 57, 80, 117, 55, 83, 70, 78, 119, 89, 76, 86, 73, 77, 67, 78, 50, 55, 55, 49, 69, 108, 103, 100, 48, 10, 82, 110, 104, 122, 121, 90, 111, 122, 103, 119, 61, 61, 10};
    public static final byte[] URL_Get_Referral = {54, 108, 51, 71, 86, 97, 106, 55, 54, 109, 87, 104, 79, 117, 51, 105, 89, 87, 43, 87, 52, 55, 110, 78, 115, 53, 70, 51, 48, 120, 118, 113, 56, 113, 80, 86, 75, 72, 101, 88, 114, 43, 51, 110, 73, 56, 113, 113, 76, 86, 79, 81, 57, 76, 72, 79, 111, 77, 103, 107, 76, 85, 81, 47, 112, 53, 102, 105, 80, 47, 52, 117, 55, 69, 52, 61, 10};
    public static final byte[] URL_AdId = {117, 75, 102, 104, 74, 117, 113, 121, 82, 98, 114, 83, 107, 65, 55, 78, 99, 65, 75, 67, 86, 48, 55, 97, 77, 51, 118, 105, 114, 67, 111, 57, 71, 116, 81, 84, 75, 78, 115, 72, 111, 88, 122, 48, 105, 56, 81, 97, 98, 107, 110, 48, 110, 66, 118, 52, 88, 77, 86, 57, 78, 78, 65, 81, 104, 87, 122, 116, 78, 104, 103, 118, 108, 105, 55, 65, 10, 65, 52, 108, 116, 75, 87, 121, 47, 116, 50, 107, 107, 69, 71, 48, 112, 56, 108, 67, 104, 10};
    public static final byte[] URL_Todaydate = {54, 108, 51, 71, 86, 97, 106, 55, 54, 109, 87, 104, 79, 117, 51, 105, 89, 87, 43, 87, 52, 55, 110, 78, 115, 53, 70, 51, 48, 120, 118, 113, 56, 113, 80, 86, 75, 72, 101, 88, 114, 43, 48, 73, 48, 98, 101, 107, 78, 80, 118, 51, 86, 47, 122, 65, 79, 111, 111, 81, 50, 107, 100, 73, 100, 69, 90, 52, 99, 56, 109, 97, 77, 52, 77, 61, 10};
    public static final byte[] URL_Redeemamount = {54, 108, 51, 71, 86, 97, 106, 55, 54, 109, 87, 104, 79, 117, 51, 105, 89, 87, 43, 87, 52, 55, 110, 78, 115, 53, 70, 51, 48, 120, 118, 113, 56, 113, 80, 86, 75, 72, 101, 88, 114, 43, 51, 110, 73, 56, 113, 113, 76, 86, 79, 81, 57, 72, 117, 89, 115, 88, 121, 106, 87, 87, 108, 117, 85, 66, 89, 118, 83, 109, 84, 47, 67, 49, 84, 43, 10, 43, 75, 48, 90, 82, 76, 79, 54, 111, 81, 61, 61, 10};
    public static final byte[] URL_Makerequest = {54, 108, 51, 71, 86, 97, 106, 55, 54, 109, 87, 104, 79, 117, 51, 105, 89, 87, 43, 87, 52, 55, 110, 78, 115, 53, 70, 51, 48, 120, 118, 113, 56, 113, 80, 86, 75, 72, 101, 88, 114, 43, 48, 68, 84, 121, 108, 108, 75, 84, 122, 47, 68, 48, 49, 88, 99, 87, 120, 78, 56, 81, 105, 88, 51, 77, 116, 67, 100, 78, 87, 47, 50, 74, 48, 61, 10};
        /**
         * Not final: unlike the other constants, any class can reassign this at run time.
         */
        public static String API_AdId = "";

         /**
          * ID_Redeemfree and ID_Ad both equal 19, so a handler that tests either id also matches
          * requests made with the other.
          */
         public static final int ID_Paytmfree=20;
    public static final int ID_Redeemfree=19;

    /**
     * Base of a store listing link: appending a package name, such as Package_Name, completes it.
     */
    public static final String Default_Share_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Request ids are passed to WebApiHelper with each call and compared with == in response
     * handlers such as WalletFragment.setResponce. They only need to differ from the other ids a
     * handler checks and do not have to be consecutive. 1 through 18 run in sequence here, with
     * 19, 20 and 21 defined above and below.
     */
    public static final int ID_SignUp = 1;
    public static final int ID_LogIn = 2;
    public static final int ID_Balance = 3;
    public static final int ID_AddCoin = 4;
    public static final int ID_Ad = 19;
    public static final int ID_Notification = 5;
    public static final int ID_Get_Transaction = 6;
    public static final int ID_Redeem_History = 7;
    public static final int ID_Get_Referral_Level_One = 8;
    public static final int ID_Get_Referral_Level_Two = 9;
    public static final int ID_AddCoinspin = 10;
    public static final int ID_Redeem = 11;
    public static final int ID_Paytm = 12;
    public static final int ID_AddCointask2 = 13;
    public static final int ID_AddCointask3 = 14;
    public static final int ID_AddCointask4 = 15;
    public static final int ID_AddCointask5 = 16;
    public static final int ID_AddCointask6 = 17;
    public static final int ID_AddCointask7 = 18;
    public static final int ID_AddCoinsub=21;
    /**
     * Matches the package id written into the share message in FacebookChooser, which does not
     * read this constant.
     */
    public static final String Package_Name = "com.swage.cash.app.earn";
}
