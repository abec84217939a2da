/*
 * Tests the subscribe reward flow. Tapping the subscribe image opens the channel with an
 * ACTION_VIEW intent, and the reward of 3 coins is paid only after the screen has been left in the
 * background for a full minute. The tests move the main looper's clock with idle and then read the
 * balance straight from the server. The same screen credits nothing a second time once the
 * "subscribe" preference is set, and nothing at all if it is destroyed before the minute ends.
 */
package com.zentetec.collection.earn.cash.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.AppTestSupport;
import com.zentetec.collection.earn.cash.utils.Constant;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SubscribeActivityTest extends AppTestSupport {

    /**
     * Advances the main looper's clock by the given number of seconds and runs every callback that
     * falls due in that time. The tests use this to let the app's timers fire without real
     * waiting.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Reads the wallet balance from the server, not from the UI, so it shows what was really
     * credited.
     */
    private int balance(String id) throws Exception {
        return post(Constant.URL_Balence, "user_id", id).getInt("balance");
    }

    @Test
    public void sixtySecondsOnTheChannelCreditThreeCoinsOnce() throws Exception {
        String id = logIn("Asha", "asha@example.com", "9876543210", "");
        ActivityController<SubscribeActivity> visit = Robolectric.buildActivity(SubscribeActivity.class).setup();
        visit.get().findViewById(R.id.img_subscribe).performClick();
        Intent channel = shadowOf(visit.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, channel.getAction());
        assertTrue(channel.getData() != null);

        // The first absence lasts only 30 seconds before the screen comes back. The minute spent
        // in the foreground afterwards must not count either, so the balance stays 0.
        visit.pause().stop();
        idle(30);
        visit.restart().resume();
        idle(60);
        // The short real sleep gives any request started on a background thread time to reach the
        // server. Without it, a zero balance could pass only because a credit had not arrived yet.
        Thread.sleep(300);
        assertEquals(0, balance(id));

        // The second absence runs the full 60 seconds in the background. This pays 3 coins, shows
        // the toast and sets the "subscribe" preference.
        visit.pause().stop();
        idle(60);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("3 coins added to your wallet", ShadowToast.getTextOfLatestToast());
        assertEquals(3, balance(id));
        assertTrue(SecurePreferences.getBooleanPreference(context(), "subscribe"));

        ShadowToast.reset();
        // With "subscribe" already set, a new visit shows a toast and starts no channel intent.
        // Leaving it in the background for a minute must leave the balance at 3.
        ActivityController<SubscribeActivity> again = Robolectric.buildActivity(SubscribeActivity.class).setup();
        again.get().findViewById(R.id.img_subscribe).performClick();
        assertEquals("You already subscribe", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        again.pause().stop();
        idle(60);
        Thread.sleep(300);
        assertEquals(3, balance(id));
    }

    @Test
    public void closingTheScreenBeforeTheMinuteIsUpCreditsNothing() throws Exception {
        String id = logIn("Asha", "asha@example.com", "9876543210", "");
        // The activity is destroyed right after going to the background. Even after 60 simulated
        // seconds and the real sleep, no coins may be credited.
        Robolectric.buildActivity(SubscribeActivity.class).setup().pause().stop().destroy();
        idle(60);
        Thread.sleep(300);
        assertEquals(0, balance(id));
    }
}
