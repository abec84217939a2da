/*
 * Checks the invite flow with two share targets registered in Robolectric's package manager. The
 * invite drawer row must start FacebookChooser carrying a text share intent that includes the
 * user's referral code. Picking a target from the chooser's two-row list starts that app. For the
 * Facebook app only, the main activity also starts an intent for the Facebook package with the
 * same text. pick builds a fresh chooser from the same intent each time it is called.
 */
package com.zentetec.collection.earn.cash.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

public class FacebookChooserTest extends AppTestSupport {

    /**
     * Both targets are made-up components; OTHER stands for any app that is not Facebook.
     */
    private static final ComponentName FACEBOOK = new ComponentName("com.facebook.katana", "com.facebook.Share");
    private static final ComponentName OTHER = new ComponentName("org.example.chat", "org.example.chat.Share");

    /**
     * Finds the list as the second child of the chooser's root layout. Each item is a class name,
     * so the row is chosen by comparing it with app.getClassName(); with two rows, a mismatch on
     * row 0 means row 1. The chooser must be finishing after the pick, and the intent it started
     * is returned.
     */
    private static Intent pick(Intent chooserIntent, ComponentName app) {
        FacebookChooser chooser = Robolectric.buildActivity(FacebookChooser.class, chooserIntent).setup().get();
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1);
        assertEquals(2, list.getCount());
        int position = list.getItemAtPosition(0).equals(app.getClassName()) ? 0 : 1;
        list.performItemClick(null, position, position);
        assertTrue(chooser.isFinishing());
        return shadowOf(chooser).getNextStartedActivity();
    }

    @Test
    public void inviteRowOpensChooserAndFacebookGetsTheShareDialogFirst() throws Exception {
        String userId = logIn("Asha", "asha@example.com", "9876543210", "");
        ShadowPackageManager packages = shadowOf(context().getPackageManager());
        // Each app gets an ACTION_SEND filter for text/plain in the default category; without it,
        // a package-manager query for share targets would not list the app.
        for (ComponentName app : new ComponentName[] {FACEBOOK, OTHER}) {
            packages.addActivityIfNotPresent(app);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("text/plain");
            packages.addIntentFilterForActivity(app, filter);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = main.findViewById(R.id.recyclerview);
        // Adapter position 5 of the drawer list is the invite row.
        // findViewHolderForAdapterPosition needs that row laid out, which setup has already done.
        rows.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.nav_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooserIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(FacebookChooser.class.getName(), chooserIntent.getComponent().getClassName());
        // The share intent travels inside the chooser intent under the activity_chooser_intent
        // extra.
        Intent share = chooserIntent.getParcelableExtra("activity_chooser_intent");
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String code = "referral code " + userId + " on signup";
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));

        // Picking the other app starts only that app, and nothing further is started from the main
        // activity.
        assertEquals(OTHER, pick(chooserIntent, OTHER).getComponent());
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent picked = pick(chooserIntent, FACEBOOK);
        // Picking Facebook also makes the main activity start an intent for the Facebook package
        // that carries the same referral text.
        Intent dialog = shadowOf(main).getNextStartedActivity();
        assertEquals(FACEBOOK, picked.getComponent());
        assertEquals("com.facebook.katana", dialog.getPackage());
        assertTrue(dialog.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }
}
