/*
 * Checks the referral lists reached through the navigation drawer. drawerRow opens the drawer,
 * checks the title of the row at a given position and clicks it, returning the fragment that then
 * fills main_frame_container. The tests build referral chains on the server by passing a user_id
 * as the signup code. Level one shows only direct referrals, and the level-two button lists the
 * referrals of those users. The second test checks that scrolling to the last row of a 30-row page
 * loads the next page.
 */
package com.zentetec.collection.earn.cash.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.AppTestSupport;
import com.zentetec.collection.earn.cash.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class LevelOneFragmentTest extends AppTestSupport {

    /**
     * Package-private and static so other tests can reuse it. Checking the title first makes a
     * drawer reordering fail here instead of opening the wrong screen.
     */
    static Fragment drawerRow(MainActivity activity, int position, String title) {
        activity.findViewById(R.id.drawer_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) activity.findViewById(R.id.recyclerview)).getLayoutManager().findViewByPosition(position);
        assertEquals(title, WalletFragmentTest.text(row, R.id.nav_title));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
    }

    /**
     * The list fills only after the server replies, so the first row is polled through await and
     * then fetched again once it exists.
     */
    private static View awaitFirstRow(Fragment fragment, int listId) throws Exception {
        await(() -> WalletFragmentTest.firstRow(fragment.getView(), listId) != null);
        return WalletFragmentTest.firstRow(fragment.getView(), listId);
    }

    @Test
    public void listsLevelOneReferralsAndOpensLevelTwo() throws Exception {
        String id = logIn("Asha", "asha@example.com", "9876543210", "");
        // Builds a chain: Ravi signs up with Asha's id as code, then Mira with Ravi's id. Ravi is
        // Asha's level-one referral and Mira her level-two one.
        String child = post(Constant.URL_SignUp, "name", "Ravi", "email", "ravi@example.com", "phone", "9876500001",
                "password", "p", "code", id).getJSONObject("data").getString("user_id");
        post(Constant.URL_SignUp, "name", "Mira", "email", "mira@example.com", "phone", "9876500002",
                "password", "p", "code", child);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The drawer row at position 3 must be titled "My Referral".
        Fragment levelOne = drawerRow(activity, 3, "My Referral");
        assertTrue(levelOne instanceof LevelOneFragment);
        View row = awaitFirstRow(levelOne, R.id.list_lv_one);
        assertEquals("Ravi", WalletFragmentTest.text(row, R.id.tv_text));
        // The second text of a referral row holds the referral's phone number.
        assertEquals("9876500001", WalletFragmentTest.text(row, R.id.tv_created_date));
        // Mira is two levels down, so level one holds exactly one row.
        assertEquals(1, ((RecyclerView) levelOne.getView().findViewById(R.id.list_lv_one)).getAdapter().getItemCount());

        levelOne.getView().findViewById(R.id.btn_level_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment levelTwo = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
        assertTrue(levelTwo instanceof LevelTwoFragment);
        row = awaitFirstRow(levelTwo, R.id.list_lv_two);
        assertEquals("Mira", WalletFragmentTest.text(row, R.id.tv_text));
        assertEquals("9876500002", WalletFragmentTest.text(row, R.id.tv_created_date));
    }

    @Test
    public void theNextPageOfReferralsFollowsTheFirst() throws Exception {
        String id = logIn("Asha", "asha@example.com", "9876543210", "");
        // Creates 31 direct referrals, i from 10 to 40. "98765000" + i gives 10-digit phones such
        // as 9876500010, and every email is distinct.
        for (int i = 10; i <= 40; i++) {
            post(Constant.URL_SignUp, "name", "R" + i, "email", i + "@example.com", "phone", "98765000" + i,
                    "password", "p", "code", id);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment levelOne = drawerRow(activity, 3, "My Referral");
        awaitFirstRow(levelOne, R.id.list_lv_one);
        RecyclerView list = levelOne.getView().findViewById(R.id.list_lv_one);
        // Position 29 is the last row of a first page of 30. Reaching it, plus 3 seconds of looper
        // time for any delayed load, triggers the request for the next page.
        list.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> list.getAdapter().getItemCount() != 30);
        // The second page adds the one remaining referral, for 31 in all.
        assertEquals(31, list.getAdapter().getItemCount());
    }
}
