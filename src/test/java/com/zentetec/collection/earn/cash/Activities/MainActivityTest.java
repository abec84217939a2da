/*
 * Exercises MainActivity after a stored login: the drawer header, the three-page pager with its
 * icon tabs, the drawer icon, and each drawer row's action. start logs a user in first and keeps
 * the returned user id for the header check. tapRow clicks a row's nav_row view, then drains the
 * main looper so that page changes and fragment transactions triggered by the click have run
 * before any assertion. title reads the drawer_title text that MainActivity sets for each
 * destination.
 */
package com.zentetec.collection.earn.cash.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.AppTestSupport;
import com.zentetec.collection.earn.cash.Fragments.LevelOneFragment;
import com.zentetec.collection.earn.cash.Fragments.PlanFragment;
import com.zentetec.collection.earn.cash.TabLayout.SlidingTabLayout;
import com.zentetec.collection.earn.cash.listener.OnTabSelectListener;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTestSupport {

    private String userId;

    private MainActivity start() throws Exception {
        userId = logIn("Asha", "asha@example.com", "9876543210", "");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void tapRow(MainActivity activity, int row) {
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so any row
        // tapped here must be on screen.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.nav_row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.drawer_title)).getText().toString();
    }

    private static int tabIcon(SlidingTabLayout tabs, int tab) {
        Drawable icon = ((ImageView) ((ViewGroup) tabs.getChildAt(tab)).getChildAt(0)).getDrawable();
        // Compares resource ids rather than drawables, because the Robolectric shadow records
        // which resource a drawable was created from.
        return shadowOf(icon).getCreatedFromResId();
    }

    @Test
    public void headerTabsPagerAndDrawerIcon() throws Exception {
        MainActivity activity = start();
        assertEquals("Asha", ((TextView) activity.findViewById(R.id.username_header)).getText().toString());
        // The referral code view must show the stored user id.
        assertEquals(userId, ((TextView) activity.findViewById(R.id.user_ref_code)).getText().toString());
        List<String> drawn = new ArrayList<>();
        Drawable avatar = ((ImageView) activity.findViewById(R.id.img_user)).getDrawable();
        avatar.setBounds(0, 0, 60, 60);
        // Draws the avatar into a canvas that records drawText calls instead of painting, to
        // capture the text the avatar renders.
        avatar.draw(new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // The avatar must draw exactly one text run, the initial of the stored name.
        assertEquals("[A]", drawn.toString());

        ViewPager pager = activity.findViewById(R.id.viewPager_main);
        SlidingTabLayout tabs = activity.findViewById(R.id.tabLayout_main);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, tabs.getChildCount());
        // Page 0 is current at start, so only its tab shows the selected icon.
        assertEquals(R.drawable.ic_task_selected, tabIcon(tabs, 0));
        assertEquals(R.drawable.ic_wallet_unselected, tabIcon(tabs, 1));
        assertEquals(R.drawable.ic_invite_unselected, tabIcon(tabs, 2));
        List<String> events = new ArrayList<>();
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                events.add("select " + position);
            }

            @Override
            public void onTabReselect(int position) {
                events.add("reselect " + position);
            }
        });
        // The first tap changes the page and counts as a select; the second lands on the current
        // tab and counts as a reselect.
        tabs.getChildAt(2).performClick();
        tabs.getChildAt(2).performClick();
        assertEquals("[select 2, reselect 2]", events.toString());
        assertEquals(2, pager.getCurrentItem());
        // Switching pages also updates the header title to that page's name.
        assertEquals("Notification", title(activity));
        assertEquals(R.drawable.ic_task_unselected, tabIcon(tabs, 0));
        assertEquals(R.drawable.ic_invite_selected, tabIcon(tabs, 2));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        activity.findViewById(R.id.drawer_icon).performClick();
        // 50 steps of 20 ms give the open animation one simulated second to finish.
        for (int i = 0; i < 50; i++) {
            // Robolectric draws no frames for this window, so the slide is stepped as each frame would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void drawerRowsSwitchPagesAndPushReferralAndPlan() throws Exception {
        MainActivity activity = start();
        RecyclerView rows = activity.findViewById(R.id.recyclerview);
        List<String> titles = new ArrayList<>();
        // Every row is read through its view holder, so all eight must be laid out in the recycler
        // at once.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) rows.findViewHolderForAdapterPosition(i).itemView
                    .findViewById(R.id.nav_title)).getText().toString());
        }
        assertEquals("[Home, Wallet, Notification, My Referral, Plan, Invite & Earn, Support, Logout]",
                titles.toString());
        ViewPager pager = activity.findViewById(R.id.viewPager_main);
        String[] pages = {"Notification", "Wallet", "Home"};
        // Walks rows 2, 1, 0 so each tap moves to a different page than the last, starting from
        // page 0 with row 2; pages[i] is the title expected for row 2 - i.
        for (int i = 0; i < 3; i++) {
            tapRow(activity, 2 - i);
            assertEquals(2 - i, pager.getCurrentItem());
            assertEquals(pages[i], title(activity));
        }

        // Rows 3 and 4 push a fragment into main_frame_container instead of changing the pager
        // page.
        tapRow(activity, 3);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_container)
                instanceof LevelOneFragment);
        assertEquals("My Referral", title(activity));
        tapRow(activity, 4);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_container)
                instanceof PlanFragment);
        assertEquals("Plans", title(activity));
    }

    @Test
    public void supportRowOpensMailChooser() throws Exception {
        MainActivity activity = start();
        tapRow(activity, 6);
        // The support row must start a chooser wrapping a SENDTO intent with a mailto address.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@app-support.example", mail.getDataString());
    }

    @Test
    public void logoutRowClearsTheLoginAndOpensLogin() throws Exception {
        MainActivity activity = start();
        tapRow(activity, 7);
        // Logout must remove these keys entirely rather than blank them, since checkPreference
        // tests presence.
        for (String key : new String[] {"user_id", "name", "email", "phone"}) {
            assertFalse(key, SecurePreferences.checkPreference(activity, key));
        }
        assertFalse(SecurePreferences.getBooleanPreference(activity, "isLogedIn"));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logout must also start LoginActivity and finish MainActivity itself.
        assertTrue(activity.isFinishing());
    }
}
