/*
 * Drives the prize-pool screen from the logged-in home and checks entries, refusals, details and
 * draws against the test server. currentPools opens the screen and waits for the current list, and
 * enter fills a row's ticket count, taps Participate and accepts the confirmation dialog. The cost
 * of an entry is the ticket count times the pool's per-ticket points, and this shows in the row's
 * entry total and in the demo user's balance. Advancing the server clock past the end makes the
 * pools draw, which then shows up on the won and past tabs.
 */
package com.cydelin.mobileapps.auctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cydelin.mobileapps.CurrentRaffle;
import com.cydelin.mobileapps.PastRaffleFragment;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.RaffelEntry;
import com.cydelin.mobileapps.RaffleDetails;
import com.cydelin.mobileapps.WinningRaffle;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Seed;

import static org.junit.Assert.assertEquals;

public class PrizePoolsTest extends FeatureListTest {

    /**
     * Adapter positions of the three seeded current pools.
     */
    static final int RALLY = 0, HELMET = 1, GAS_CARD = 2;

    /**
     * Asserts that the prize-pool button opened RaffelEntry before it waits for the CurrentRaffle
     * rows.
     */
    RecyclerView currentPools() {
        Activity pools = openFromHome(R.id.prizePoolBtn);
        assertEquals(RaffelEntry.class, pools.getClass());
        return list(pools, CurrentRaffle.class);
    }

    /** Types the ticket count into the row, taps Participate and confirms. */
    static void enter(RecyclerView rv, int position, String tickets) {
        // Looks the row up by position first. The View overload lets a test keep row views it
        // already holds, so it can enter in two rows without scrolling between them.
        enter(row(rv, position), tickets);
    }

    private static void enter(View row, String tickets) {
        ((EditText) row.findViewById(R.id.noOfTicket)).setText(tickets);
        // Participate only opens a confirmation. The entry is sent when the dialog's positive
        // button is tapped, so both taps are needed.
        row.findViewById(R.id.Participate).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theHomesPrizePoolButtonListsCurrentPrizePools() {
        RecyclerView rv = currentPools();

        // The helmet pool costs 10 points per ticket, already has 4 entries, and its ticket box
        // starts at 1.
        assertEquals(3, rv.getAdapter().getItemCount());
        View helmet = row(rv, HELMET);
        assertEquals("Custom Painted Helmet", text(helmet, R.id.details));
        assertEquals("10Points", text(helmet, R.id.points));
        assertEquals("4", text(helmet, R.id.totalReply));
        assertEquals("1", text(helmet, R.id.noOfTicket));
        assertEquals("2 days 23 hrs left", text(helmet, R.id.hours));
    }

    @Test
    public void enteringSpendsTicketsTimesPointsAndCountsTheEntries() {
        RecyclerView rv = currentPools();

        // Three helmet tickets at 10 points each cost 30 points and raise the entry count from 4
        // to 7.
        enter(rv, HELMET, "3");

        waitForToast("You are in the draw for Custom Painted Helmet with 3 tickets.");
        assertEquals("7", text(row(rv, HELMET), R.id.totalReply));
        assertEquals(Seed.DEMO_POINTS - 30, balance(Seed.DEMO_ID));
    }

    @Test
    public void twoEntriesSentTogetherEachCountTheirOwnTickets() {
        RecyclerView rv = currentPools();

        // Both row views are taken before either entry, so the two entries go out back to back
        // without waiting in between.
        View helmet = row(rv, HELMET), gasCard = row(rv, GAS_CARD);
        enter(helmet, "3");
        enter(gasCard, "2");

        // The balance must reflect both entries: 3 × 10 for the helmet plus 2 × 5 for the gas
        // card, 40 points in all. The helmet count must still reach 7, so neither entry's tickets
        // take the place of the other's.
        waitFor("both entries", () -> balance(Seed.DEMO_ID) == Seed.DEMO_POINTS - 30 - 2 * 5);
        waitFor("the helmet's entries", () -> "7".equals(text(row(rv, HELMET), R.id.totalReply)));
    }

    @Test
    public void aRowsTitleOpensThePrizePoolsDetails() {
        RecyclerView rv = currentPools();
        row(rv, HELMET).findViewById(R.id.details).performClick();
        Activity details = follow((Activity) rv.getContext());
        assertEquals(RaffleDetails.class, details.getClass());

        // The details screen fills in after its data arrives, so the test waits for the title
        // before it checks the other fields.
        View v = details.getWindow().getDecorView();
        waitFor("the details", () -> text(v, R.id.titleVal).equals("Custom Painted Helmet"));
        assertEquals("10 Points", text(v, R.id.PricePerEntry));
        assertEquals("4", text(v, R.id.totalEntries));
        assertEquals("$400", text(v, R.id.valueCash));
        assertEquals("2 days 23 hrs left", text(v, R.id.timeVal));
        assertEquals("A helmet painted by a local artist.", text(v, R.id.descVal));
    }

    @Test
    public void wonPrizePoolsAreTheUsersAndPastOnesShowTheirWinners() {
        Activity pools = openFromHome(R.id.prizePoolBtn);
        // Waits for the first tab's rows so the pager is ready before another tab is selected. In
        // this screen tab 1 is the won list and tab 2 is the past list.
        list(pools, CurrentRaffle.class);

        selectTab(pools, 1);
        RecyclerView won = list(pools, WinningRaffle.class);
        assertEquals(1, won.getAdapter().getItemCount());

        selectTab(pools, 2);
        RecyclerView past = list(pools, PastRaffleFragment.class);
        assertEquals(2, past.getAdapter().getItemCount());
        assertEquals(Seed.DEMO_FIRST + " " + Seed.DEMO_LAST, text(row(past, 0), R.id.winner));
        assertEquals("20 points", text(row(past, 1), R.id.winningPoint));
        assertEquals("Carol Johnson", text(row(past, 1), R.id.winner));
    }

    @Test
    public void ticketsBeyondTheBalanceAreRefused() {
        RecyclerView rv = currentPools();

        // 21 rally tickets are more than the demo balance can pay for, so the entry is refused
        // with a toast.
        enter(rv, RALLY, "21");
        waitForToast("You don't have enough points for 21 tickets.");
        // An empty ticket count gives no toast to wait for. The rally's entry count stays at 2 and
        // the balance is unchanged, so neither attempt was counted.
        enter(rv, RALLY, "");
        assertEquals("2", text(row(rv, RALLY), R.id.totalReply));
        assertEquals(Seed.DEMO_POINTS, balance(Seed.DEMO_ID));
    }

    @Test
    public void whenItsEndPassesADrawnTicketWinsThePool() {
        Activity pools = openFromHome(R.id.prizePoolBtn);
        RecyclerView rv = list(pools, CurrentRaffle.class);
        // Two gas-card tickets make the demo user one of the pool's entrants before the end
        // passes.
        enter(rv, GAS_CARD, "2");
        waitForToast("You are in the draw for Gas Card with 2 tickets.");

        // Moves the server clock forward seven days, 7 × 24 × 3600 × 1000 = 604,800,000 ms. The
        // last factor is a long, so the product is computed as a long.
        server.state().advance(7 * 24 * 3600 * 1000L);
        selectTab(pools, 1);

        RecyclerView won = list(pools, WinningRaffle.class);
        // The won tab grows from 1 to 2 rows, and the new first row shows 5, the points of the
        // drawn gas-card entry.
        assertEquals(2, won.getAdapter().getItemCount());
        assertEquals("5", text(row(won, 0), R.id.winningPoint));
        selectTab(pools, 2);
        RecyclerView past = list(pools, PastRaffleFragment.class);
        // The past tab grows from 2 to 5 rows, with the demo user first and Alice Johnson second
        // as winners.
        assertEquals(5, past.getAdapter().getItemCount());
        assertEquals(Seed.DEMO_FIRST + " " + Seed.DEMO_LAST, text(row(past, 0), R.id.winner));
        assertEquals("Alice Johnson", text(row(past, 1), R.id.winner));
    }
}
