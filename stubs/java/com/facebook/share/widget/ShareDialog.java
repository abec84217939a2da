// Stand-in for the share service's ShareDialog (com.facebook.share.widget), which no registry here
// serves: hands the quote and the link to the Facebook app as plain text.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.facebook.katana");
        intent.putExtra(Intent.EXTRA_TEXT, content.getQuote() + "\n" + content.getContentUrl());
        try {
            // Without the Facebook app, nothing happens here, while the SDK's dialog falls back to
            // web sharing.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // the Facebook app is not installed
        }
    }
}
