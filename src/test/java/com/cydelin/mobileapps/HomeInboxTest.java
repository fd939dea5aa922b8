/*
 * Drives the notifications inbox against the test server. The helpers add notices to the shared
 * server state, log in as the demo user, switch to the Notifications tab and pick up the screen it
 * starts, then read and tap rows of the today list. Each read or write of server.state() holds
 * that object's lock, because the server updates the same state while it answers the app. The
 * tests check paging, bold text for unread rows, marking a notice read on tap, and which screen
 * each notice type opens.
 */
package com.cydelin.mobileapps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cydelin.mobileapps.ViewPager.AuctionsActivity;
import com.cydelin.mobileapps.ViewPager.MyFriendsActivity;
import com.cydelin.mobileapps.notifications.Notification_Main;
import com.cydelin.mobileapps.pojos.EventList;

import org.junit.Test;

import java.time.Duration;

import standin.EventData;
import standin.Seed;
import standin.State;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notifications inbox, opened from the logged-in home's Notifications tab. */
public class HomeInboxTest extends StandInTest {

    /**
     * The Notifications item starts a new activity, and follow returns the screen the home
     * started. The class check fails at once if the tab opened anything else.
     */
    private Activity openInbox() {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_notifications);
        Activity inbox = follow(home);
        assertEquals(Notification_Main.class, inbox.getClass());
        return inbox;
    }

    private static RecyclerView list(Activity inbox) {
        return inbox.findViewById(R.id.today_recycler);
    }

    /**
     * The row must be laid out: findViewHolderForAdapterPosition returns null for a position with
     * no attached view.
     */
    private static TextView message(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.notification_msg);
    }

    /**
     * Tests the style bit, not equality, so BOLD_ITALIC also counts as bold; a null typeface
     * counts as not bold.
     */
    private static boolean bold(TextView text) {
        return text.getTypeface() != null && (text.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    /**
     * Advances the server clock by 1000 before each notice, so each notice is later than the one
     * before; the first test relies on this to find the last notice created at row 0.
     */
    private User.Notice notice(String type, int parentId, String message) {
        synchronized (server.state()) {
            State s = server.state();
            s.advance(1000);
            return s.notify(s.user(Seed.DEMO_ID), type, parentId, message, s.imageUrl());
        }
    }

    /**
     * Returns the intent of the screen that the tap started, once it has started.
     */
    private Intent tap(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.notification_layout).performClick();
        return waitForStarted("the next screen");
    }

    @Test
    public void theInboxPagesInShowsUnreadInBoldAndATapMarksReadAndOpensTheRequest() {
        // Eleven read notices plus one unread request make 12. That is two more than the first
        // page of 10, so a count of 12 proves that a second page loaded.
        for (int i = 1; i <= 11; i++) {
            notice("AuctionBid", 1, "Outbid " + i).read = true;
        }
        User.Notice request = notice("FriendRequest", 1003, "Bob sent you a friend request");
        RecyclerView list = list(openInbox());
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        assertEquals("Bob sent you a friend request", message(list, 0).getText().toString());
        assertTrue(bold(message(list, 0)));
        assertFalse(bold(message(list, 1)));

        // Scrolling to the last row of the first page should fetch the next one. The loop idles
        // the main looper in 200 ms steps, at most 20 times (4 s), so the smooth scroll can
        // finish.
        list.smoothScrollToPosition(9);
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() < 12; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        // Scrolls back to the top so that row 0 has a view holder again for tap.
        list.scrollToPosition(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(MyFriendsActivity.class.getName(), tap(list, 0).getComponent().getClassName());
        // The server sets the read flag after the tap, so the test polls it under the state lock
        // instead of asserting it at once.
        waitFor("the mark as read", () -> {
            synchronized (server.state()) {
                return request.read;
            }
        });
    }

    @Test
    public void eachTypeOpensItsScreen() {
        // Takes the event id from the seeded data so the test can later find it in the intent
        // extra.
        int eventId;
        synchronized (server.state()) {
            eventId = EventData.of(server.state()).named(EventData.NEAR_EVENT).id;
        }
        notice("Event", eventId, "You are near " + EventData.NEAR_EVENT);
        notice("Auction", 1, "You won the auction");
        RecyclerView list = list(openInbox());
        // The Auction notice is created last, so it is row 0 and the Event notice is row 1.
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        assertEquals(AuctionsActivity.class.getName(), tap(list, 0).getComponent().getClassName());
        Intent event = tap(list, 1);
        // The event screen gets the whole EventList as a serializable extra, and its id must match
        // the seeded event.
        assertEquals(EventDeatils.class.getName(), event.getComponent().getClassName());
        assertEquals(eventId, ((EventList) event.getSerializableExtra("eventList")).getEventID());
    }
}
