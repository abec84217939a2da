/*
 * Fields are set once in the constructor and there are no setters, so a row's title and icon id
 * stay as built.
 */
package com.zentetec.collection.earn.cash.Pojo;

/**
 * One drawer row: its title and the drawable resource id of its icon.
 */
public class NavPojo {
    String title;
    int drawable;

    public NavPojo(String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
