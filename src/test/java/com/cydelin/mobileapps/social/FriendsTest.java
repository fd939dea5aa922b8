/*
 * Covers the friends screen reached from the profile, with my friends on tab 0, find friends on
 * tab 1 and requests on tab 2, and the "(n)" counts on the tab headers. A search leads to a friend
 * request, which leaves a notice for the other user. Requests placed on the server are accepted or
 * denied, and a friend is deleted. Each change is checked on screen and then in the server's
 * friend data under the state's lock.
 */
package com.cydelin.mobileapps.social;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cydelin.mobileapps.FindFriends;
import com.cydelin.mobileapps.FriendRequest;
import com.cydelin.mobileapps.MyFriendsFragment;
import com.cydelin.mobileapps.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.FriendEndpoints;
import standin.Seed;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FriendsTest extends SocialTest {

    private static Activity friends() {
        return fromProfile(home(), R.id.friends_activity);
    }

    /**
     * Reads the "(n)" text from the custom view of the tab at the given index.
     */
    private static String tabCount(Activity friends, int tab) {
        TabLayout tabs = friends.findViewById(R.id.tablayout);
        return text(tabs.getTabAt(tab).getCustomView(), R.id.tv_count);
    }

    private static RecyclerView search(View find, String first, String last) {
        ((EditText) find.findViewById(R.id.editFirstname)).setText(first);
        ((EditText) find.findViewById(R.id.editLastname)).setText(last);
        RecyclerView list = find.findViewById(R.id.recycler_view);
        // The adapter is kept before the click, and the search counts as answered once a different
        // adapter is set, so a reply that only updates the old adapter would never end the wait.
        RecyclerView.Adapter before = list.getAdapter();
        find.findViewById(R.id.search).performClick();
        waitFor("the search", () -> list.getAdapter() != before);
        return list;
    }

    @Test
    public void findFriendsShowsTheRelationAndSendsARequestThatNotifiesTheOtherUser() {
        Activity friends = friends();
        ((ViewPager) friends.findViewById(R.id.viewpager)).setCurrentItem(1);
        View find = tab(friends, FindFriends.class);

        // A last-name-only search matches a single person, whose button offers "Add Friend".
        RecyclerView found = search(find, "", "Brown");
        assertEquals(1, count(found));
        View david = row(found, 0);
        assertEquals("David Brown", text(david, R.id.firstName));
        assertEquals("Add Friend", text(david, R.id.accept));
        david.findViewById(R.id.accept).performClick();
        // Once the request is sent, the row leaves the results.
        waitFor("the request", () -> count(found) == 0);
        assertEquals("Friend request sent", ShadowToast.getTextOfLatestToast());
        synchronized (server.state()) {
            // The request is stored as pending from the demo user to 1005. 1005's first notice
            // reads as type "FriendRequest" plus a message naming the sender.
            assertTrue(server.state().part(FriendEndpoints.FriendData.class).pending(Seed.DEMO_ID, "1005"));
            User.Notice notice = server.state().user("1005").notices.get(0);
            assertEquals("FriendRequest Dana Miller sent you a friend request", notice.type + " " + notice.message);
        }

        // Searching again shows the pending request as "Request Sent", and a first-name search for
        // "Ali" shows an existing friend as "Friends".
        assertEquals("Request Sent", text(row(search(find, "", "Brown"), 0), R.id.accept));
        assertEquals("Friends", text(row(search(find, "Ali", ""), 0), R.id.accept));
    }

    @Test
    public void acceptingARequestMakesBothFriendsAndDenyingDropsItWithTheTabCountsUpdated() {
        synchronized (server.state()) {
            // Requests are stored as "from>to" strings. Adding one from 1004 gives the demo user
            // two incoming requests, so the requests tab reads "(2)" while my friends reads "(1)".
            server.state().part(FriendEndpoints.FriendData.class).requests.add("1004>" + Seed.DEMO_ID);
        }
        Activity friends = friends();
        waitFor("the counts", () -> "(2)".equals(tabCount(friends, 2)));
        assertEquals("(1)", tabCount(friends, 0));
        ((ViewPager) friends.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView requests = tab(friends, FriendRequest.class).findViewById(R.id.recycler_view);
        waitFor("the requests", () -> count(requests) == 2);
        assertEquals("Bob Smith", text(row(requests, 0), R.id.firstName));

        row(requests, 0).findViewById(R.id.accept).performClick();
        waitFor("the accept", () -> count(requests) == 1);
        // Accepting moves one request into friends: my friends goes from (1) to (2) and requests
        // from (2) to (1).
        assertEquals("(2) (1)", tabCount(friends, 0) + " " + tabCount(friends, 2));
        assertEquals("Carol Johnson", text(row(requests, 0), R.id.firstName));
        row(requests, 0).findViewById(R.id.deny).performClick();
        waitFor("the deny", () -> count(requests) == 0);
        // Denying lowers only the requests count, from (1) to (0).
        assertEquals("(2) (0)", tabCount(friends, 0) + " " + tabCount(friends, 2));

        synchronized (server.state()) {
            // The friendship is stored on both users, the denied sender 1004 is not a friend, and
            // no request is left.
            assertTrue(server.state().user(Seed.DEMO_ID).friends.contains("1003"));
            assertTrue(server.state().user("1003").friends.contains(Seed.DEMO_ID));
            assertFalse(server.state().user(Seed.DEMO_ID).friends.contains("1004"));
            assertTrue(server.state().part(FriendEndpoints.FriendData.class).requests.isEmpty());
        }
    }

    @Test
    public void twoRequestsAnsweredTogetherAreBothDropped() {
        synchronized (server.state()) {
            server.state().part(FriendEndpoints.FriendData.class).requests.add("1004>" + Seed.DEMO_ID);
        }
        Activity friends = friends();
        ((ViewPager) friends.findViewById(R.id.viewpager)).setCurrentItem(2);
        RecyclerView requests = tab(friends, FriendRequest.class).findViewById(R.id.recycler_view);
        waitFor("the requests", () -> count(requests) == 2);

        row(requests, 0).findViewById(R.id.accept).performClick();
        // Both taps are made before either answer arrives, and both requests must still end up
        // dropped from the list and from the server.
        row(requests, 1).findViewById(R.id.deny).performClick();
        waitFor("both answers", () -> count(requests) == 0);
        synchronized (server.state()) {
            assertTrue(server.state().part(FriendEndpoints.FriendData.class).requests.isEmpty());
        }
    }

    @Test
    public void myFriendsListsTheFriendsAndDeletesOne() {
        Activity friends = friends();
        // Tab 0 is read without moving the pager.
        RecyclerView mine = tab(friends, MyFriendsFragment.class).findViewById(R.id.recycler_view);
        waitFor("my friends", () -> count(mine) == 1);
        View alice = row(mine, 0);
        assertEquals("Alice Johnson", text(alice, R.id.firstName));
        assertEquals("(1)", tabCount(friends, 0));

        alice.findViewById(R.id.delete).performClick();
        waitFor("the delete", () -> count(mine) == 0);
        assertEquals("(0)", tabCount(friends, 0));
        synchronized (server.state()) {
            // Deleting removes the friendship from both users.
            assertFalse(server.state().user(Seed.DEMO_ID).friends.contains("1002"));
            assertFalse(server.state().user("1002").friends.contains(Seed.DEMO_ID));
        }
    }

    @Test
    public void aSearchNeedsANameAndSaysWhenNoOneMatches() {
        Activity friends = friends();
        ((ViewPager) friends.findViewById(R.id.viewpager)).setCurrentItem(1);
        View find = tab(friends, FindFriends.class);

        find.findViewById(R.id.search).performClick();
        // A search with both names empty is refused at once. The toast is then reset so that the
        // awaited "No Records Found" cannot be the old one.
        assertEquals("Enter first name or last name", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) find.findViewById(R.id.editFirstname)).setText("");
        ((EditText) find.findViewById(R.id.editLastname)).setText("Stone");
        find.findViewById(R.id.search).performClick();
        waitForToast("No Records Found");
    }
}
