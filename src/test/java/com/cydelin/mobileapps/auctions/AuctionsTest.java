/*
 * Drives the auctions screen from the logged-in home against the test server, and checks both what
 * the lists show and what changes on the server. currentAuctions opens the screen and waits for
 * the first tab's rows, row scrolls a row into view, and bid types points into a row and taps its
 * button. After each action a test waits for the app's toast, then reads the server's State inside
 * a synchronized block, because the server updates that object from its own threads. Time-based
 * outcomes are produced by advancing the server clock and switching to the won tab.
 */
package com.cydelin.mobileapps.auctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cydelin.mobileapps.CurrentAuctionDetails;
import com.cydelin.mobileapps.CurrentAuctions;
import com.cydelin.mobileapps.PastAuctionsFragment;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.WinningBidsFragment;
import com.cydelin.mobileapps.ViewPager.AuctionsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Seed;
import standin.State;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AuctionsTest extends FeatureListTest {

    /**
     * Adapter positions of seeded auctions in the current list, used as row indexes.
     */
    private static final int BACKSTAGE = 0, BIKE_RENTAL = 1, JACKET = 2, CONCERT = 3;

    /**
     * Also asserts that the home's auctions button opened AuctionsActivity, so a wrong screen
     * fails here and not later inside list.
     */
    private RecyclerView currentAuctions() {
        Activity auctions = openFromHome(R.id.auctionsBtn);
        assertEquals(AuctionsActivity.class, auctions.getClass());
        return list(auctions, CurrentAuctions.class);
    }

    /**
     * The text goes in before the tap because the bid button reads the amount from the same row's
     * box.
     */
    private static void bid(RecyclerView rv, int position, String points) {
        View row = row(rv, position);
        ((EditText) row.findViewById(R.id.placeABid)).setText(points);
        row.findViewById(R.id.bid).performClick();
    }

    @Test
    public void theHomesAuctionsButtonListsCurrentAuctionsPageByPage() throws Exception {
        RecyclerView rv = currentAuctions();

        // The first page holds 10 rows, and after scrolling to the end the second page brings the
        // count to 12.
        assertEquals(10, rv.getAdapter().getItemCount());
        View jacket = row(rv, JACKET);
        assertEquals("Leather Riding Jacket", text(jacket, R.id.details));
        assertEquals("120 points", text(jacket, R.id.leadBid));
        assertEquals("Alice Johnson", text(jacket, R.id.leadBidder));
        assertEquals("1 days 23 hrs left", text(jacket, R.id.hours));
        // For a row that already has a lead bid, the box starts one point above it: 120 + 1 = 121.
        assertEquals("121", text(jacket, R.id.placeABid));
        assertEquals("100", text(row(rv, BIKE_RENTAL), R.id.placeABid));

        // Only a scroll that comes to rest at the bottom starts the next page's load, so the test
        // has to settle the scroll state and cannot just jump to the last row.
        scrollToEnd(rv);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aBidLeadsReservesThePointsAndReleasesThePreviousLeader() {
        RecyclerView rv = currentAuctions();

        bid(rv, JACKET, "130");

        waitForToast("Your bid has been placed.");
        View jacket = row(rv, JACKET);
        // The expected name ends with a space after the last name.
        assertEquals(Seed.DEMO_FIRST + " " + Seed.DEMO_LAST + " ", text(jacket, R.id.leadBidder));
        // The bid button is disabled on the row the user now leads. Rows 4 to 9 stay enabled,
        // which shows the change is kept to that one row.
        assertFalse(jacket.findViewById(R.id.bid).isEnabled());
        for (int i = 4; i < 10; i++) {
            assertTrue("row " + i, row(rv, i).findViewById(R.id.bid).isEnabled());
        }
        State s = server.state();
        synchronized (s) {
            User alice = s.user("1002");
            // The 130 points are held as a reservation and also come off the spendable balance,
            // while the outbid leader's reservation drops to 0 and they get an "AuctionBid"
            // notice.
            assertEquals(130, s.user(Seed.DEMO_ID).reserved);
            assertEquals(Seed.DEMO_POINTS - 130, s.balance(s.user(Seed.DEMO_ID)));
            assertEquals(0, alice.reserved);
            assertEquals("AuctionBid", alice.notices.get(0).type);
        }
    }

    @Test
    public void buyNowSpendsThePriceAndClosesTheAuctionWithTheUserAsWinner() {
        RecyclerView rv = currentAuctions();
        View concert = row(rv, CONCERT);
        // A buy-now auction shows "Buy" on its button, and the tap opens a confirmation dialog
        // that has to be accepted.
        assertEquals("Buy", text(concert, R.id.bid));

        concert.findViewById(R.id.bid).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitForToast("You bought Concert Tickets for Two.");
        // The bought auction closes, so the first page drops from 10 rows to 9, and the 200-point
        // price is spent straight away rather than reserved.
        assertEquals(9, rv.getAdapter().getItemCount());
        assertEquals(Seed.DEMO_POINTS - 200, balance(Seed.DEMO_ID));
        State s = server.state();
        synchronized (s) {
            assertEquals("Bought Concert Tickets for Two", s.user(Seed.DEMO_ID).spent.get(0).details);
        }
    }

    @Test
    public void aRowsTitleOpensTheAuctionsDetails() {
        RecyclerView rv = currentAuctions();
        row(rv, JACKET).findViewById(R.id.details).performClick();
        // The title tap starts the details activity from the list's host activity, which is the
        // list's context.
        Activity details = follow((Activity) rv.getContext());
        assertEquals(CurrentAuctionDetails.class, details.getClass());

        waitFor("the details", () -> text(details.getWindow().getDecorView(), R.id.titleVal).equals("Leather Riding Jacket"));
        View v = details.getWindow().getDecorView();
        assertEquals("120 points (Alice Johnson)", text(v, R.id.leadingBidVal));
        assertEquals("25 Points", text(v, R.id.maxBidIncreament));
        assertEquals("$250", text(v, R.id.valueCash));
        assertTrue(text(v, R.id.timeVal).endsWith("left"));
        assertEquals("A black leather jacket in your size.", text(v, R.id.descVal));
        // The rules link opens an outside view whose data string is checked.
        v.findViewById(R.id.officialRulesGuidlines).performClick();
        Intent rules = nextStarted();
        assertEquals("https://example.com/auction-rules", rules.getDataString());
    }

    @Test
    public void pastAuctionsShowTheirWinnersAndWonAuctionsTheUsersOwn() {
        Activity auctions = openFromHome(R.id.auctionsBtn);
        // Waiting for the first tab's rows first makes sure the pager is ready before another tab
        // is selected.
        list(auctions, CurrentAuctions.class);

        // Tab 1 lists past auctions with their winners, and tab 2 lists only the auctions the demo
        // user won.
        selectTab(auctions, 1);
        RecyclerView past = list(auctions, PastAuctionsFragment.class);
        assertEquals(2, past.getAdapter().getItemCount());
        assertEquals("50 points", text(row(past, 0), R.id.winningBid));
        assertEquals(Seed.DEMO_FIRST + " " + Seed.DEMO_LAST, text(row(past, 0), R.id.winner));
        assertEquals("Carol Johnson", text(row(past, 1), R.id.winner));

        selectTab(auctions, 2);
        RecyclerView won = list(auctions, WinningBidsFragment.class);
        assertEquals(1, won.getAdapter().getItemCount());
        assertEquals("50 points", text(row(won, 0), R.id.winningBid));
    }

    @Test
    public void aBidBelowTheStartOrTheCurrentBidOrBeyondTheFreePointsAndABuyBeyondThemAreRefused() {
        RecyclerView rv = currentAuctions();
        // Each refusal in turn: 60 is under the bike rental's start, 120 only equals the jacket's
        // lead, and 3000000000 is larger than the biggest Java int, 2147483647.
        bid(rv, BIKE_RENTAL, "60");
        waitForToast("You can't place a bid less than the starting bid. Try with a higher bid.");
        bid(rv, JACKET, "120");
        waitForToast("Someone already place a bid of120 points. Try with higher bid.");
        bid(rv, JACKET, "3000000000");
        waitForToast("Please enter a valid bid value");

        // A bid of 400 is accepted and reserves 400 points, which leaves too few free points for a
        // bid of 150 or for the 200-point concert buy.
        bid(rv, JACKET, "400");
        waitForToast("Your bid has been placed.");

        bid(rv, BIKE_RENTAL, "150");
        waitForToast("You don't have enough points for this bid.");
        row(rv, CONCERT).findViewById(R.id.bid).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("You don't have enough points to buy this.");

        // Neither refused buy closes an auction, and the balance reflects only the 400 points that
        // are reserved.
        assertEquals(12 - 2, rv.getAdapter().getItemCount());
        assertEquals(Seed.DEMO_POINTS - 400, balance(Seed.DEMO_ID));
    }

    @Test
    public void whenItsEndPassesTheLeaderWinsAndTheReservationIsSpent() {
        Activity auctions = openFromHome(R.id.auctionsBtn);
        RecyclerView rv = list(auctions, CurrentAuctions.class);
        // 46 points on the backstage row makes the demo user its leader before the end passes.
        bid(rv, BACKSTAGE, "46");
        waitForToast("Your bid has been placed.");

        // Moves the server clock forward one hour, 3600 × 1000 = 3,600,000 ms, so that the
        // backstage auction's end is in the past.
        server.state().advance(3600 * 1000L);
        selectTab(auctions, 2);

        RecyclerView won = list(auctions, WinningBidsFragment.class);
        // The won list grows from the one seeded win to 2, with the new win first.
        assertEquals(2, won.getAdapter().getItemCount());
        assertEquals("46 points", text(row(won, 0), R.id.winningBid));
        State s = server.state();
        synchronized (s) {
            User demo = s.user(Seed.DEMO_ID);
            assertEquals(0, demo.reserved);
            assertEquals("Won Backstage Pass", demo.spent.get(0).details);
            // The reservation becomes a spend: reserved goes back to 0, a "Won Backstage Pass"
            // entry is recorded, the balance stays down by 46, and an "Auction" notice is added.
            // User 1003 is left with no reservation either.
            assertEquals(Seed.DEMO_POINTS - 46, s.balance(demo));
            assertEquals("Auction", demo.notices.get(0).type);
            assertEquals(0, s.user("1003").reserved);
        }
    }
}
