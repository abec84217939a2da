/*
 * Drives the Plan page, opened from the drawer of a Robolectric MainActivity. Its two rows must
 * open the offerwall and the spin wheel. The spin tests fix the random draw and advance the main
 * looper past the wheel animation. They then read the result dialog and claim it against the test
 * server. Each test logs in, builds a fresh activity and moves between pages through tap, which
 * returns whatever fragment then holds main_frame_container.
 */
package com.zentetec.collection.earn.cash.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Random;

public class PlanFragmentTest extends AppTestSupport {

    /**
     * Clicks the view with this id on the given page and idles the main looper so queued fragment
     * transactions run. It then returns the fragment now in the main container, so callers assert
     * on its type rather than assuming the click navigated.
     */
    private static Fragment tap(MainActivity activity, Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
    }

    @Test
    public void planRowsOpenOfferwallAndSpinWheel() throws Exception {
        logIn("Asha", "asha@example.com", "9876543210", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment plan = LevelOneFragmentTest.drawerRow(activity, 4, "Plan");
        assertTrue(plan instanceof PlanFragment);
        assertTrue(tap(activity, plan, R.id.ll_offerwall) instanceof OfferwallFragment);
        // Pops the offerwall so the Plan fragment's view is back on screen before its spin row is
        // tapped; the same plan reference is reused.
        activity.onBackPressed();
        assertTrue(tap(activity, plan, R.id.ll_spin) instanceof TaskFragment);
    }

    @Test
    public void spinShowsItsCoinsAndClaimCreditsThem() throws Exception {
        String id = logIn("Asha", "asha@example.com", "9876543210", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaskFragment task = (TaskFragment) tap(activity, LevelOneFragmentTest.drawerRow(activity, 4, "Plan"), R.id.ll_spin);
        // Every nextInt answers 9 whatever the bound, so the wheel lands on the same segment on
        // every run; this test expects that segment to be worth 3 coins.
        task.rand = new Random() {
            @Override
            public int nextInt(int bound) {
                return 9;
            }
        };
        task.getView().findViewById(R.id.img_spinnow).performClick();
        // Three seconds of looper time let the wheel animation finish and the result dialog
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("3 Coins", WalletFragmentTest.text(result.getWindow().getDecorView(), R.id.txt_amount));
        result.findViewById(R.id.txt_claimIt).performClick();
        // Stops waiting when the balance reaches 3 or a Sorry!!! toast shows, so a refused claim
        // is reported by the assertion below.
        await(() -> server.getBalance(id) == 3 || "Sorry!!!".equals(ShadowToast.getTextOfLatestToast()));
        // The third argument is a delta, so the balance is compared as a double with zero
        // tolerance.
        assertEquals(3, server.getBalance(id), 0);
    }

    @Test
    public void aTapWhileTheWheelTurnsStartsNoSecondSpin() throws Exception {
        logIn("Asha", "asha@example.com", "9876543210", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaskFragment task = (TaskFragment) tap(activity, LevelOneFragmentTest.drawerRow(activity, 4, "Plan"), R.id.ll_spin);
        View wheel = task.getView().findViewById(R.id.img_spinview);
        View spin = task.getView().findViewById(R.id.img_spinnow);
        spin.performClick();
        Animation turning = wheel.getAnimation();
        spin.performClick();
        // A click while the wheel turns must not replace the running animation: the very same
        // Animation object is still attached.
        assertSame(turning, wheel.getAnimation());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Animation landed = wheel.getAnimation();
        spin.performClick();
        // Once the wheel has landed, a new click starts a fresh animation object.
        assertNotSame(landed, wheel.getAnimation());
    }

    @Test
    public void aClaimThatGetsNoReplyLeavesNoBlockingDialog() throws Exception {
        logIn("Asha", "asha@example.com", "9876543210", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaskFragment task = (TaskFragment) tap(activity, LevelOneFragmentTest.drawerRow(activity, 4, "Plan"), R.id.ll_spin);
        task.rand = new Random() {
            @Override
            public int nextInt(int bound) {
                return 9;
            }
        };
        task.getView().findViewById(R.id.img_spinnow).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With the server stopped, the claim request gets no reply; the progress dialog it shows
        // at once must still close on its own.
        server.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_claimIt).performClick();
        assertTrue(task.progressDialog.isShowing());
        await(() -> !task.progressDialog.isShowing());
    }
}
