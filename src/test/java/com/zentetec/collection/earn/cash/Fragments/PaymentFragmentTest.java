/*
 * Checks the payout flow reached from the wallet screen: a pager with a Paytm tab (0) and a
 * Freecharge tab (1). openTab opens the payment screen and selects a tab, pickImage answers the QR
 * image chooser with a readable image, and submit enters a number and waits for the confirmation
 * dialog. A request must have an image first and a number second. Once accepted, it zeroes the
 * server balance and records a redeem entry of type "0" for Paytm or "1" for Freecharge. An
 * unreadable image is treated as no image.
 */
package com.zentetec.collection.earn.cash.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.AppTestSupport;
import com.zentetec.collection.earn.cash.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PaymentFragmentTest extends AppTestSupport {

    /**
     * Opens the payment screen from the wallet's Paytm card, then switches its pager to the given
     * tab. It returns the fragment the pager's adapter gives for that position.
     */
    static Fragment openTab(MainActivity activity, int tab) {
        WalletFragmentTest.wallet(activity).findViewById(R.id.paytm_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment payment = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
        ViewPager pager = payment.getView().findViewById(R.id.pager);
        pager.setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    /**
     * The QR image view launches a chooser whose EXTRA_INTENT is an ACTION_PICK intent. The reply
     * is a bundled drawable resource URI, checked first to decode as a bitmap, so the fragment
     * gets a readable image.
     */
    static void pickImage(Fragment tab) throws Exception {
        tab.getView().findViewById(R.id.iv_qecode).performClick();
        ShadowActivity activity = shadowOf(tab.getActivity());
        Intent chooser = activity.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri image = Uri.parse("android.resource://" + context().getPackageName() + "/" + R.drawable.ad_seen);
        assertNotNull(BitmapFactory.decodeStream(context().getContentResolver().openInputStream(image)));
        activity.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
    }

    /**
     * Waits for a showing dialog that contains txt_msg. This skips any other dialog shown in
     * between, so the returned one is the result message.
     */
    static Dialog submit(Fragment tab, String number) throws Exception {
        ((EditText) tab.getView().findViewById(R.id.phn_number)).setText(number);
        tab.getView().findViewById(R.id.btn_submit).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the type of the first entry on page 0 of the user's redeem history, the entry used
     * here to tell the two payout methods apart.
     */
    private String lastRequestType(String id) throws Exception {
        return post(Constant.URL_Redeem_History, "user_id", id, "page", "0").getJSONArray("data")
                .getJSONObject(0).getString("type");
    }

    @Test
    public void paytmRequestNeedsImageAndNumberThenConfirmsAndTakesTheBalance() throws Exception {
        String id = logIn("Asha", "asha@example.com", "9876543210", "");
        // Credits 5 through AddCoin, so there is a balance for the payout to take.
        post(Constant.URL_AddCoin, "user_id", id, "tnx_id", "t1", "sig", "x", "amount", "5", "title", "Task bonus");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment paytm = openTab(activity, 0);
        assertTrue(paytm instanceof PaytmFragment);
        // The tab shows the balance as "5", while the parent payment screen shows it as "5.0".
        await(() -> WalletFragmentTest.text(paytm.getView(), R.id.tv_two).equals("5"));
        await(() -> WalletFragmentTest.text(paytm.getParentFragment().getView(), R.id.current_balance).equals("5.0"));

        // Without an image the toast appears at once. With an image but no number the check comes
        // later, so it is awaited.
        paytm.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
        pickImage(paytm);
        paytm.getView().findViewById(R.id.btn_submit).performClick();
        await(() -> "Please enter your number".equals(ShadowToast.getTextOfLatestToast()));

        Dialog dialog = submit(paytm, "9876543210");
        assertEquals("Your payout request has been received", WalletFragmentTest.text(dialog.getWindow().getDecorView(), R.id.txt_msg));
        // An accepted payout empties the server-side balance, and Paytm requests are recorded with
        // type "0".
        assertEquals(0, server.getBalance(id), 0);
        assertEquals("0", lastRequestType(id));
        // The dialog's OK button restarts MainActivity and finishes the current one.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void freechargeRequestConfirmsAndTakesTheBalance() throws Exception {
        String id = logIn("Ravi", "ravi@example.com", "9876500000", "");
        post(Constant.URL_AddCoin, "user_id", id, "tnx_id", "t1", "sig", "x", "amount", "3", "title", "Task bonus");
        Fragment freecharge = openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
        assertTrue(freecharge instanceof FreechargeFragment);
        await(() -> WalletFragmentTest.text(freecharge.getView(), R.id.tv_two).equals("3"));
        pickImage(freecharge);
        Dialog dialog = submit(freecharge, "9876500000");
        assertEquals("Your payout request has been received", WalletFragmentTest.text(dialog.getWindow().getDecorView(), R.id.txt_msg));
        // Freecharge requests are recorded with type "1", and the balance is again emptied.
        assertEquals(0, server.getBalance(id), 0);
        assertEquals("1", lastRequestType(id));
    }

    @Test
    public void anImageThatCannotBeReadIsNotTakenForTheQrCode() throws Exception {
        logIn("Asha", "asha@example.com", "9876543210", "");
        Fragment paytm = openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        paytm.getView().findViewById(R.id.iv_qecode).performClick();
        ShadowActivity activity = shadowOf(paytm.getActivity());
        // The returned file URI points to no file. When submit is pressed, the fragment still asks
        // for an image, even though a valid number has been entered.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///storage/emulated/0/gone.png")));
        ((EditText) paytm.getView().findViewById(R.id.phn_number)).setText("9876543210");
        paytm.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals("Please select image", ShadowToast.getTextOfLatestToast());
    }
}
