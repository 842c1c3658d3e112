/*
 * Robolectric tests for the user side: the drawer with its dashboard fragment and menu routing,
 * and the bookings screen against the mock server. The first test drives the drawer with no
 * session and no server answer. The others set the session or the bookingHistory answer as needed,
 * then wait for the list to fill or for a toast.
 */
package com.lorvomex.spiritualapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.lorvomex.spiritualapp.R;
import com.lorvomex.spiritualapp.fragments.DashboardFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavDrawerTest extends ServerTest {

    @Test
    public void drawerShowsDashboardAndRoutesMenuItems() {
        NavDrawer activity = Robolectric.setupActivity(NavDrawer.class);
        // The dashboard is already in the frame once setupActivity returns.
        Fragment dashboard = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(dashboard instanceof DashboardFragment);
        // The title comes from DashboardFragment's onCreateView calling setActionBarTitle.
        assertEquals("Dashboard", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.btnChat).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Calls the drawer's listener directly with the menu item, as a tap would.
        activity.onNavigationItemSelected(menu.findItem(R.id.nav_my_bookings));
        assertEquals(MyBookingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onNavigationItemSelected(menu.findItem(R.id.nav_home));
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(home instanceof DashboardFragment);
        // Home puts a new DashboardFragment in the frame instead of keeping the first one.
        assertNotSame(dashboard, home);

        // After Home, the first Back keeps the activity open and only the second finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myBookingsShowsTheUsersRows() throws Exception {
        logIn("27", "USER");
        // lessonId is shown as the date and amount is shown as given: the second row becomes
        // "Date: 2026-11-09" and "Amount:$ 12", with no space after that colon.
        answer("/bookingHistory", "{\"details\":[{\"lessonId\":\"2026-11-02\",\"score\":\"30\",\"scorePayment\":\"30 min\",\"amount\":\"$ 25\"},"
                + "{\"lessonId\":\"2026-11-09\",\"score\":\"15\",\"scorePayment\":\"15 min\",\"amount\":\"$ 12\"}]}");
        MyBookingsActivity activity = Robolectric.setupActivity(MyBookingsActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        await(() -> list.getChildCount() == 2);
        assertEquals("Date: 2026-11-09", ((TextView) list.getChildAt(1).findViewById(R.id.txtDate)).getText().toString());
        assertEquals("Amount:$ 12", ((TextView) list.getChildAt(1).findViewById(R.id.txtAmount)).getText().toString());
        // The bookings request carries only the stored user id.
        assertEquals("userId=27", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void unansweredOrFailedBookingsLoadShowsToast() throws Exception {
        // With no answer set, the request gets an error response, and the path for an answer
        // without a body shows one toast.
        Robolectric.setupActivity(MyBookingsActivity.class);
        await(() -> ShadowToast.shownToastCount() == 1);

        // A request that fails outright goes straight to onFailure and gives the second toast.
        fail("/bookingHistory");
        Robolectric.setupActivity(MyBookingsActivity.class);
        await(() -> ShadowToast.shownToastCount() == 2);
    }
}
