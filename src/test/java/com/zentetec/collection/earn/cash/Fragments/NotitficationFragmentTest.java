/*
 * Checks the notifications tab of MainActivity. Thirty-one coin credits made on the server each
 * produce a notification, titled n0 to n30. The list shows the newest first, as "1 coins credited:
 * n30" for the first row when no amount is sent. The test then scrolls to the end of the first
 * 30-row page to pull in the last entry, n0.
 */
package com.zentetec.collection.earn.cash.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.AppTestSupport;
import com.zentetec.collection.earn.cash.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class NotitficationFragmentTest extends AppTestSupport {

    @Test
    public void listsTheUsersNotificationsAndLoadsTheNextPageAtTheEnd() throws Exception {
        String id = logIn("Asha", "asha@example.com", "9876543210", "");
        // Each AddCoin call without an amount produces the notification text "1 coins credited: "
        // followed by its title. Thirty-one calls are one more than a 30-row page.
        for (int i = 0; i <= 30; i++) {
            post(Constant.URL_AddCoin, "user_id", id, "tnx_id", "t" + i, "sig", "x", "title", "n" + i);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager_main)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NotitficationFragment).findFirst().get().getView();
        RecyclerView list = page.findViewById(R.id.list);
        await(() -> WalletFragmentTest.firstRow(page, R.id.list) != null);
        View row = WalletFragmentTest.firstRow(page, R.id.list);
        assertEquals("1 coins credited: n30", WalletFragmentTest.text(row, R.id.tv_text));
        assertTrue(WalletFragmentTest.text(row, R.id.tv_created_date).length() > 0);

        // Scrolling to position 29 reaches the end of the first page. The 3 seconds of looper time
        // let the delayed next-page request start, and await then waits until the list grows past
        // 30.
        list.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> list.getAdapter().getItemCount() != 30);
        assertEquals(31, list.getAdapter().getItemCount());
        // Index 30 is the single row from the second page, the oldest credit, n0.
        int last = 30;
        list.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 coins credited: n0", WalletFragmentTest.text(list.getLayoutManager().findViewByPosition(last), R.id.tv_text));
    }
}
