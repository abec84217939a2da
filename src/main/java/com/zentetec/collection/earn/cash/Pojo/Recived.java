/*
 * Values are stored exactly as passed, with no parsing, so the amount and date keep the caller's
 * format and status must be compared as a string; there are no setters.
 */
package com.zentetec.collection.earn.cash.Pojo;

/**
 * One payout request: the number paid to, amount, creation date and status ("1" paid), all kept
 * as strings.
 */
public class Recived {
    String number;
    String amount;
    String created_date;
    String status;

    public Recived(String number, String amount, String created_date, String status) {
        this.number = number;
        this.amount = amount;
        this.created_date = created_date;
        this.status = status;
    }

    public String getNumber() {
        return number;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getStatus() {
        return status;
    }
}
