/*
 * Extends a material-style activity chooser so that picking a target app builds a referral message
 * containing the stored user_id. If the pick is the Facebook app, a Facebook ShareDialog opens
 * with that message as its quote. The superclass handler then runs for every pick, Facebook
 * included.
 */
package com.zentetec.collection.earn.cash.utils;

import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.github.zawadz88.activitychooser.MaterialActivityChooserActivity;

public class FacebookChooser extends MaterialActivityChooserActivity {
    String user_id;
    SecurePreferences securePreferences =new SecurePreferences();
    @Override
    public void onActivityClicked(ResolveInfo activity) {
        // Read on each click rather than once, so a user_id saved after the chooser opened is
        // still picked up.
        user_id =
                securePreferences.getStringPreference(getApplicationContext(),"user_id");
        String share_message = "Tazarri\n\n" +
                "I am earning Paytm cash using Tazarri app.\n" +
                "You can earn money for refer your friend and complete simple task.\n\n" +
                "User my referral code "+user_id+" on signup.\n\n"+
                " https://play.google.com/store/apps/details?id=com.swage.cash.app.earn";
        // The picked app is matched by its package name, so only the Facebook Android app takes
        // this branch.
        if(activity.activityInfo.packageName.equals("com.facebook.katana")) {
            ShareDialog shareDialog = new ShareDialog(this);
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse("https://developers.facebook.com"))
                    .setQuote(share_message)
                    .build();
            shareDialog.show(content);
        }
        // Runs after the dialog is shown, for every target, so the chooser's own handling still
        // happens.
        super.onActivityClicked(activity);
    }
}
