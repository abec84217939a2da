/*
 * Checks the seven timer tasks reached from the Home tiles. Opening one shows an interstitial and
 * counts an impression in SecurePreferences under a per-task, per-day key, and its countdown then
 * reveals the proceed button. From the twentieth impression, a clicked ad, 15 seconds away and a
 * return offer a claim that credits one coin. The helpers chain in order: openTimer leaves the ad
 * dialog showing, clickAdAndClaim consumes it, and balance reads the result from the server. Time
 * moves only when idle advances the Robolectric main looper.
 */
package com.zentetec.collection.earn.cash.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cash.world.app.earn.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.AppTestSupport;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

public class TimerTaskFragmentTest extends AppTestSupport {

    /**
     * Home tile ids in task order; openTimer indexes this with task - 1, so task numbers run from
     * 1 to 7.
     */
    private static final int[] TILES = {R.id.ll_task1, R.id.ll_task2, R.id.ll_task3, R.id.ll_task4,
            R.id.ll_task5, R.id.ll_task6, R.id.ll_task7};

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Rebuilds the app's per-day impression key, for example task 3 gives imp_count_3_ followed by
     * today in dd-MMM-yyyy. A run that crosses midnight would read a different key than the one
     * the app wrote.
     */
    private static String impKey(int task) {
        return "imp_count_" + task + "_" + new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
    }

    private static int prefInt(String key) {
        return SecurePreferences.getIntegerPreference(context(), key);
    }

    /**
     * Idling zero seconds still runs pending fragment transactions before the container is read.
     */
    private static Fragment top(MainActivity activity) {
        idle(0);
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
    }

    /** Opens task N's timer from its Home tile and task page; its ad is then showing. */
    private static Fragment openTimer(ActivityController<MainActivity> main, int task) {
        MainActivity activity = main.get();
        top(activity);
        activity.findViewById(TILES[task - 1]).performClick();
        Fragment page = top(activity);
        // Any dialog left over is dismissed, so that the next getLatestDialog call can only return
        // the ad the timer opens.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        page.getView().findViewById(R.id.btn_procced).performClick();
        Fragment timer = top(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return timer;
    }

    /** Clicks the ad, stays away 15 s, comes back and claims the coin. */
    private static void clickAdAndClaim(ActivityController<MainActivity> main) {
        // The ad's clickable view is the first child of the dialog's content view. Clicking it,
        // then pausing and stopping the activity, plays out leaving the app for the advertiser.
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        main.pause().stop();
        // Fifteen seconds away, then restart and resume, must make the timer page offer a claim
        // dialog, which has to be a new dialog and not the ad.
        idle(15);
        main.restart().resume();
        Dialog claim = ShadowDialog.getLatestDialog();
        assertTrue(claim != ad && claim.isShowing());
        // Toasts are cleared first, so a later Coin Added toast can only come from this claim.
        ShadowToast.reset();
        claim.findViewById(R.id.txt_claimIt).performClick();
    }

    /**
     * Asks the balance endpoint about this user and returns the balance field of its JSON reply as
     * an int.
     */
    private int balance(String id) throws Exception {
        return post(Constant.URL_Balence, "user_id", id).getInt("balance");
    }

    @Test
    public void adIsCountedThenTheCountdownRunsAndProceedGoesBack() throws Exception {
        logIn("Asha", "asha@example.com", "9876543210", "");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment timer = openTimer(main, 1);
        assertTrue(timer instanceof TimerTaskFragment);
        // Opening the timer counted exactly one impression for today.
        assertEquals(1, prefInt(impKey(1)));
        View view = timer.getView();
        ShadowDialog.getLatestDialog().dismiss();
        // One second after the ad closes, the label reads 00:00:09 and proceed is still hidden;
        // ten more seconds reveal proceed.
        idle(1);
        assertEquals("00:00:09", ((TextView) view.findViewById(R.id.txt_timer)).getText().toString());
        assertFalse(view.findViewById(R.id.btn_procced).isShown());
        idle(10);
        assertTrue(view.findViewById(R.id.btn_procced).isShown());
        assertEquals(1, prefInt("adCounter"));
        view.findViewById(R.id.btn_procced).performClick();
        assertTrue(top(main.get()) instanceof AllTaskFragment);
    }

    @Test
    public void afterTwentyImpressionsAClickedAdIsClaimedAndTheTaskCompletes() throws Exception {
        String id = logIn("Asha", "asha@example.com", "9876543210", "");
        // Seeding 19 makes this opening the twentieth impression, at which the clicknext toast
        // asks for a click and a claim becomes possible.
        SecurePreferences.savePreferences(context(), impKey(1), 19);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment timer = openTimer(main, 1);
        assertEquals(20, prefInt(impKey(1)));
        assertEquals(context().getString(R.string.clicknext), ShadowToast.getTextOfLatestToast());
        clickAdAndClaim(main);
        await(() -> "Coin Added".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh account gains exactly one coin from one claim.
        assertEquals(1, balance(id));
        // img_timer leads back to the task page, whose status must now read Completed.
        timer.getView().findViewById(R.id.img_timer).performClick();
        View page = top(main.get()).getView();
        assertEquals("Completed", ((TextView) page.findViewById(R.id.txt_status)).getText().toString());
    }

    @Test
    public void eachOtherTimerTaskCreditsItsClaimThroughItsOwnRequest() throws Exception {
        String id = logIn("Asha", "asha@example.com", "9876543210", "");
        // All iterations share one account, so the balance accumulates: task 2 leaves 1 coin and
        // task 7 leaves 6, hence task - 1.
        for (int task = 2; task <= 7; task++) {
            SecurePreferences.savePreferences(context(), impKey(task), 19);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Each task opens its own fragment class, from TimerTask2Fragment to
            // TimerTask7Fragment.
            assertEquals("TimerTask" + task + "Fragment", openTimer(main, task).getClass().getSimpleName());
            assertEquals(20, prefInt(impKey(task)));
            clickAdAndClaim(main);
            await(() -> "Coin Added".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(task - 1, balance(id));
            // Leaving and coming back again must not offer a second claim for the same click.
            main.pause().stop();
            main.restart().resume();
            assertFalse("claim offered again", ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void leavingATimerTaskEndsItsClickWaitAndItsLateAd() throws Exception {
        logIn("Asha", "asha@example.com", "9876543210", "");
        for (int task = 1; task <= 7; task++) {
            SecurePreferences.savePreferences(context(), impKey(task), 19);
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            Fragment timer = openTimer(main, task);
            Dialog ad = ShadowDialog.getLatestDialog();
            ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
            ad.dismiss();
            // Leaves the timer page after the ad click but before the 15 seconds have passed.
            timer.getView().findViewById(R.id.img_timer).performClick();
            idle(15);
            // an ad that the ad service delivers only after the page was left
            ((InterstitialAd) ReflectionHelpers.getField(timer, "interstitialAd")).loadAd(new AdRequest.Builder().build());
            // The ad is loaded straight into the left page's interstitialAd field after the page
            // is gone. The count must still be 20 and no dialog may show.
            idle(0);
            assertEquals(20, prefInt(impKey(task)));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void taskOneTimerUsesTheAdUnitIdFetchedAtMainStart() throws Exception {
        // The server hands out this ad unit id; the await below requires MainActivity to copy it
        // into Constant.API_AdId at start.
        server.adId = "ca-app-pub-1234567890123456/9876543210";
        try {
            logIn("Asha", "asha@example.com", "9876543210", "");
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            await(() -> server.adId.equals(Constant.API_AdId));
            TimerTaskFragment timer = (TimerTaskFragment) openTimer(main, 1);
            assertEquals(server.adId, ReflectionHelpers.getField(timer.interstitialAd, "adUnitId"));
        } finally {
            // Constant.API_AdId is static and outlives the test, so it is emptied again; otherwise
            // later tests in the same process would see this id.
            Constant.API_AdId = "";
        }
    }
}
