/*
 * The coin field holds the amount; like the other fields it is stored unparsed, set only by the
 * constructor and has no setter.
 */
package com.zentetec.collection.earn.cash.Pojo;

/**
 * One wallet transaction: its title, amount and creation date, all kept as strings.
 */
public class Transaction {
    String title;
    String coin;
    String datetime;

    public Transaction(String title, String coin, String datetime) {
        this.title = title;
        this.coin = coin;
        this.datetime = datetime;
    }

    public String getTitle() {
        return title;
    }

    public String getCoin() {
        return coin;
    }

    public String getDatetime() {
        return datetime;
    }
}
