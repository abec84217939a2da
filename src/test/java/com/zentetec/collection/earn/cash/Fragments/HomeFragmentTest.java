/*
 * Checks the home screen's ad tracker tiles, the completed-task markers and the task and subscribe
 * tiles. Each test seeds preferences, starts MainActivity with main(), and reads image resource
 * ids through drawn or swaps fragments through tap. The tracker tiles follow the imgN booleans.
 * When img1 is absent the tracker is reset: every flag off, img1 recreated and adCounter set to 0.
 * The last test clicks the task-6 ad, then waits until the HomeFragment's today_earning reaches 1
 * and checks the server balance.
 */
package com.zentetec.collection.earn.cash.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.Activities.SubscribeActivity;
import com.zentetec.collection.earn.cash.AppTestSupport;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeFragmentTest extends AppTestSupport {

    /**
     * Idling after setup lets the home fragment load and apply the stored preferences before the
     * test reads the views.
     */
    private static MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Finds the HomeFragment among the activity's fragments by type. It throws an AssertionError
     * if none is attached.
     */
    private static HomeFragment home(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        throw new AssertionError("no Home");
    }

    /**
     * Returns the drawable resource id the ImageView was last given, so a test can tell ad_seen
     * from ad_unseen.
     */
    private static int drawn(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks the view, runs the posted fragment transaction and returns whatever now fills
     * main_frame_container.
     */
    private static Fragment tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
    }

    @Test
    public void trackerTilesFollowThePrefsAndResetWithoutImg1() throws Exception {
        logIn("Asha", "asha@example.com", "9876543210", "");
        SecurePreferences.savePreferences(context(), "img1", true);
        MainActivity activity = main();
        assertEquals(R.drawable.ad_seen, drawn(activity, R.id.ad_img1));
        assertEquals(R.drawable.ad_unseen, drawn(activity, R.id.ad_img2));

        // With img1 gone and img23 set, the home screen treats the tracker as needing a reset.
        // img23 becomes false and shows ad_unseen, img1 exists again and adCounter goes from 7 to
        // 0.
        SecurePreferences.deletePreferences(context(), "img1");
        SecurePreferences.savePreferences(context(), "img23", true);
        SecurePreferences.savePreferences(context(), "adCounter", 7);
        activity = main();
        assertEquals(R.drawable.ad_unseen, drawn(activity, R.id.ad_img23));
        assertFalse(SecurePreferences.getBooleanPreference(context(), "img23"));
        assertTrue(SecurePreferences.checkPreference(context(), "img1"));
        assertEquals(0, SecurePreferences.getIntegerPreference(context(), "adCounter"));
    }

    @Test
    public void everyCompletedTaskIsMarked() throws Exception {
        logIn("Asha", "asha@example.com", "9876543210", "");
        // Task 1's flag is the bare "complete" key, while later tasks add their number, as in
        // complete2 and complete7. img_3 stays hidden because no complete3 is stored.
        SecurePreferences.savePreferences(context(), "complete", true);
        SecurePreferences.savePreferences(context(), "complete2", true);
        SecurePreferences.savePreferences(context(), "complete7", true);
        MainActivity activity = main();
        assertTrue(activity.findViewById(R.id.img_1).isShown());
        assertTrue(activity.findViewById(R.id.img_2).isShown());
        assertTrue(activity.findViewById(R.id.img_7).isShown());
        assertFalse(activity.findViewById(R.id.img_3).isShown());
    }

    @Test
    public void taskTilesShowTheAdThenTheTaskPageAndTheSubscribeTileOpensSubscribe() throws Exception {
        logIn("Asha", "asha@example.com", "9876543210", "");
        MainActivity activity = main();
        // A task tile both shows an ad dialog and replaces the content with the task page. After
        // the first dialog is dismissed, tile 7 must show a new dialog, not the old one, and open
        // AllTask7Fragment.
        assertTrue(tap(activity, R.id.ll_task1) instanceof AllTaskFragment);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        assertTrue(tap(activity, R.id.ll_task7) instanceof AllTask7Fragment);
        assertTrue(ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.txt_spin).performClick();
        assertEquals(SubscribeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clickingTheTask6AdCreditsACoinAndResetsTheTracker() throws Exception {
        // adCounter 7 with img1 set is the tracker state that clicking the task-6 ad must reset.
        String id = logIn("Asha", "asha@example.com", "9876543210", "");
        SecurePreferences.savePreferences(context(), "img1", true);
        SecurePreferences.savePreferences(context(), "adCounter", 7);
        MainActivity activity = main();
        HomeFragment home = home(activity);
        tap(activity, R.id.ll_task6);
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The credit request finishes asynchronously, so the test waits on the fragment's
        // today_earning field before checking the server.
        await(() -> home.today_earning == 1);
        assertEquals(1, post(Constant.URL_Balence, "user_id", id).getInt("balance"));
        assertEquals(0, SecurePreferences.getIntegerPreference(context(), "adCounter"));
        assertFalse(SecurePreferences.getBooleanPreference(context(), "img1"));
        assertEquals(R.drawable.ad_unseen, drawn(activity, R.id.ad_img1));
    }
}
