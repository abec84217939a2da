/*
 * Opens a task page from MainActivity's home tiles and checks what it shows for today's stored
 * counters. openTask first signs in, then seeds the impression and click counts for task n under
 * keys that include today's date. It then starts MainActivity, taps the tile and keeps the
 * fragment's view in page, which text then reads. The counters decide the page: no clicks shows
 * Pending with a proceed button that opens the timer, while one click shows Completed with income
 * 1 and hides the button.
 */
package com.zentetec.collection.earn.cash.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cash.world.app.earn.R;
import com.zentetec.collection.earn.cash.Activities.MainActivity;
import com.zentetec.collection.earn.cash.AppTestSupport;
import com.zentetec.collection.earn.cash.utils.SecurePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AllTaskFragmentTest extends AppTestSupport {

    /**
     * The view of the task fragment last opened by openTask, which text reads from.
     */
    private View page;

    private Fragment openTask(int n, int tile, int impressions, int clicks) throws Exception {
        logIn("Asha", "asha@example.com", "9876543210", "");
        // The keys carry today's date in dd-MMM-yyyy, so the app only sees these counts when it
        // looks up the same day.
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        SecurePreferences.savePreferences(context(), "imp_count_" + n + "_" + today, impressions);
        SecurePreferences.savePreferences(context(), "click_count_" + n + "_" + today, clicks);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling after setup lets MainActivity attach its fragments before the tile is looked up
        // and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(tile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The task page replaces the content of main_frame_container, so the fragment is read from
        // there after the tap has been processed.
        Fragment task = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
        page = task.getView();
        return task;
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void taskPageShowsTodaysCountsAndProceedOpensTheTimer() throws Exception {
        // Five impressions and no clicks leave task 1 Pending. Proceed must then swap in
        // TimerTaskFragment in the same container.
        Fragment task = openTask(1, R.id.ll_task1, 5, 0);
        assertEquals("5", text(R.id.txt_impression));
        assertEquals("0", text(R.id.txt_totalclick));
        assertEquals("Pending", text(R.id.txt_status));
        page.findViewById(R.id.btn_procced).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(task.getFragmentManager().findFragmentById(R.id.main_frame_container) instanceof TimerTaskFragment);
    }

    @Test
    public void aStoredClickMarksTheTaskCompleted() throws Exception {
        // Tile 4 opens its own fragment class, AllTask4Fragment. One stored click marks the task
        // Completed and hides the proceed button.
        assertTrue(openTask(4, R.id.ll_task4, 20, 1) instanceof AllTask4Fragment);
        assertEquals("20", text(R.id.txt_impression));
        assertEquals("1", text(R.id.txt_totalclick));
        assertEquals("Completed", text(R.id.txt_status));
        assertEquals("1", text(R.id.txt_income));
        assertEquals(View.GONE, page.findViewById(R.id.btn_procced).getVisibility());
    }
}
