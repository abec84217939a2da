/*
 * Checks the wallet tab of MainActivity against the test server. A coin credit must show as the
 * balance and as the first transaction row, and the Paytm card must open the payment page. A
 * payout requested on the payment page's Paytm tab must appear as a pending row in the Redeem tab.
 * The static helpers text, firstRow, wallet and tab are package-visible and reused by other tests
 * in this package.
 */
package com.zentetec.collection.earn.cash.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.AppTestSupport;
import com.zentetec.collection.earn.cash.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WalletFragmentTest extends AppTestSupport {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null until the RecyclerView has laid out a row at position 0, which is why callers
     * await a non-null row before reading it.
     */
    static View firstRow(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getLayoutManager().findViewByPosition(0);
    }

    /**
     * Switches the main ViewPager to page 1 and idles so the WalletFragment exists. It then finds
     * the fragment by type among the manager's fragments; get() throws if none is there.
     */
    static View wallet(MainActivity activity) {
        ((ViewPager) activity.findViewById(R.id.viewPager_main)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WalletFragment).findFirst().get().getView();
    }

    /**
     * Selects the tab, idles, and takes that page from the pager's adapter by index. The title
     * check pins the order: index 0 is TRANSACTION and any other index is Redeem.
     */
    static View tab(View wallet, int index) {
        TabLayout.Tab tab = ((TabLayout) wallet.findViewById(R.id.tabs)).getTabAt(index);
        tab.select();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = ((FragmentPagerAdapter) ((ViewPager) wallet.findViewById(R.id.pager)).getAdapter()).getItem(index);
        assertEquals(index == 0 ? "TRANSACTION" : "Redeem", tab.getText());
        return page.getView();
    }

    @Test
    public void walletShowsBalanceAndTransactionAndCardOpensPayment() throws Exception {
        String id = logIn("Asha", "asha@example.com", "9876543210", "");
        // Credits 5 coins under the title Task bonus through the add-coin endpoint before the
        // activity starts, so the wallet's first load already sees them.
        post(Constant.URL_AddCoin, "user_id", id, "tnx_id", "t1", "sig", "x", "amount", "5", "title", "Task bonus");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View wallet = wallet(activity);
        // The balance label shows the amount as 5.0, while the transaction row below shows it as
        // 5.
        await(() -> text(wallet, R.id.current_balance).equals("5.0"));
        View transactions = tab(wallet, 0);
        await(() -> firstRow(transactions, R.id.transaction_list) != null);
        View row = firstRow(transactions, R.id.transaction_list);
        assertEquals("Task bonus", text(row, R.id.transaction_title));
        assertEquals("5", text(row, R.id.transaction_coin));
        // Only a non-empty date is required, since its value depends on when the test runs.
        assertTrue(text(row, R.id.transaction_datetime).length() > 0);

        wallet.findViewById(R.id.paytm_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_container) instanceof PaymentFragment);
    }

    @Test
    public void redeemTabListsAPayoutRequestedInThePaytmTab() throws Exception {
        String id = logIn("Asha", "asha@example.com", "9876543210", "");
        post(Constant.URL_AddCoin, "user_id", id, "tnx_id", "t1", "sig", "x", "amount", "5", "title", "Task bonus");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens tab 0, Paytm, of the payment page and waits until it shows the 5-coin balance.
        Fragment paytm = PaymentFragmentTest.openTab(activity, 0);
        await(() -> text(paytm.getView(), R.id.tv_two).equals("5"));
        PaymentFragmentTest.pickImage(paytm);
        // Confirming the submitted request starts another activity.
        PaymentFragmentTest.submit(paytm, "9812345678").findViewById(R.id.btn_ok).performClick();

        // That started intent is rebuilt as a fresh MainActivity, whose wallet is then read.
        MainActivity next = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View redeem = tab(wallet(next), 1);
        await(() -> firstRow(redeem, R.id.transaction_list) != null);
        View row = firstRow(redeem, R.id.transaction_list);
        // A payout row is titled with the payout number and stays Pending.
        assertEquals("9812345678", text(row, R.id.transaction_title));
        assertEquals("5", text(row, R.id.transaction_coin));
        assertTrue(text(row, R.id.transaction_datetime).length() > 0);
        assertEquals("Pending", text(row, R.id.transaction_status));
    }
}
