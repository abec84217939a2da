/*
 * Plain holder for a notification's text and creation date. Both are kept as strings with getters
 * and setters and no checks, so null is stored and returned as given.
 */
package com.zentetec.collection.earn.cash.Pojo;

public class NotificationData {
    String txtText;
    String txtCreatedDate;

    public String getTxtText() {
        return txtText;
    }

    public void setTxtText(String txtText) {
        this.txtText = txtText;
    }

    public String getTxtCreatedDate() {
        return txtCreatedDate;
    }

    public void setTxtCreatedDate(String txtCreatedDate) {
        this.txtCreatedDate = txtCreatedDate;
    }
}
