package com.cydelin.mobileapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cydelin.mobileapps.notifications.Notification_Main;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HomeData;
import standin.Options;
import standin.Seed;
import standin.State;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The logged-in home of a rolling-campaign station (type "2", id "30"). */
public class HomeCampaignTest extends StandInTest {

    @Override
    protected Options options() {
        return new Options().station("2", "30");
    }

    /** The Keywords tab, a keyword typed and sent; returns the toast. */
    private String enterKeyword(Activity home, String word) {
        // Reset first so a toast left from an earlier call is not taken for this answer.
        ShadowToast.reset();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_interact);
        // Either outcome ends the wait: a toast when the app refuses before showing the popup, or
        // the keyword popup showing.
        waitFor("the keyword campaigns", () -> ShadowToast.getTextOfLatestToast() != null
                || (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.keyword) != null
                && ShadowDialog.getLatestDialog().isShowing()));
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.keyword)).setText(word);
        popup.findViewById(R.id.keywordSubmit).performClick();
        waitFor("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theTabsAreRelabelledForTheStation() {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        Menu tabs = ((BottomNavigationView) home.findViewById(R.id.nav_view)).getMenu();

        assertEquals("Text Us", tabs.findItem(R.id.navigation_contact).getTitle().toString());
        assertEquals("Keywords", tabs.findItem(R.id.navigation_interact).getTitle().toString());
        assertFalse(tabs.findItem(R.id.navigation_notifications).isVisible());
        assertTrue(tabs.findItem(R.id.navigation_howtouse).isVisible());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottomMenuLayout).getVisibility());
    }

    @Test
    public void aMatchingKeywordIsAcceptedOnceAndAwardsItsPoints() {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        long before = balance(Seed.DEMO_ID);

        // The keyword goes in lower case, so matching must ignore case, and the balance must rise
        // by exactly KEYWORD_POINTS.
        assertEquals("Keyword accepted! You earned 25 points.", enterKeyword(home, HomeData.KEYWORD.toLowerCase()));
        assertEquals(before + HomeData.KEYWORD_POINTS, balance(Seed.DEMO_ID));
        synchronized (server.state()) {
            // The award is recorded as the first earned entry, with the action "Keyword Campaign".
            assertEquals("Keyword Campaign", server.state().user(Seed.DEMO_ID).earned.get(0).action);
        }
    }

    @Test
    public void wrongRepeatedOrEndedKeywordsAreRefusedAndEarnNothing() {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        // A first, accepted entry, so the repeat below is refused as a duplicate.
        enterKeyword(home, HomeData.KEYWORD);
        long after = balance(Seed.DEMO_ID);

        assertEquals("You have already entered this keyword.", enterKeyword(home, HomeData.KEYWORD));
        assertEquals("That keyword does not match an active campaign.", enterKeyword(home, "NOPE"));
        assertEquals("That keyword does not match an active campaign.", enterKeyword(home, HomeData.OLD_KEYWORD));
        // None of the three refusals changes the balance.
        assertEquals(after, balance(Seed.DEMO_ID));

        synchronized (server.state()) {
            server.state().advance(30L * 24 * 3600 * 1000);
        }
        // With no campaign running the popup never opens, so enterKeyword returns this toast from
        // its early branch.
        assertEquals("There is no active keyword campaign right now.", enterKeyword(home, HomeData.SECOND_KEYWORD));
    }

    @Test
    public void theUnreadBubbleShowsTheCountAndOpensTheInbox() {
        synchronized (server.state()) {
            State s = server.state();
            User demo = s.user(Seed.DEMO_ID);
            // Three notifications with one marked read, so the bubble must count only the two
            // unread ones.
            s.notify(demo, "FriendRequest", 1003, "Bob sent you a friend request", s.imageUrl());
            s.notify(demo, "Auction", 1, "You won the auction", s.imageUrl()).read = true;
            s.notify(demo, "AuctionBid", 1, "You have been outbid", s.imageUrl());
        }
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        Button bubble = home.findViewById(R.id.notificationBubbleBtn);
        // The bubble stays hidden until the unread count arrives.
        waitFor("the bubble", () -> bubble.getVisibility() == View.VISIBLE);

        assertEquals("2", bubble.getText().toString());
        bubble.performClick();
        assertEquals(Notification_Main.class.getName(),
                nextStarted().getComponent().getClassName());
    }

    @Test
    public void textUsOpensTheMessagesAppWithTheStationNumber() {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_contact);
        Dialog contact = ShadowDialog.getLatestDialog();

        // For this station the dial choice is hidden and only Text Us remains.
        assertEquals(View.GONE, contact.findViewById(R.id.dial).getVisibility());
        contact.findViewById(R.id.text_us).performClick();
        // Text Us must start an ACTION_SENDTO intent with an sms: URI for the station's number.
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:" + Seed.STATION_PHONE, sms.getDataString());
    }
}
