// Part of the stand-in for the app's backend, which can't be had: auctions (bids, buy now, past and won ones).
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * AuctionBid/*. A bid reserves the bidder's points (released when outbid); buy now spends the price and
 * closes the auction; an auction whose end time has passed closes on the next request, its leader winning.
 */
final class AuctionEndpoints implements Endpoints {

    /** One auction; bid 0 and leaderId null = no bid yet. */
    static final class Auction {
        final int id;
        final String title;
        final int minBid;
        final int bidIncrement;
        final boolean buyable;
        final int buyValue;
        final long start;
        final long end;
        final String cashValue;
        final String description;
        final String externalUrl;
        /**
         * The highest bid while open, or the buy-now price once bought. The closed lists report
         * whatever amount is left here.
         */
        int bid;
        /**
         * The bid that led before the latest one. Only PlaceBid sets it and only CurrentAuction
         * reports it.
         */
        int previousBid;
        /**
         * The user whose points are reserved for bid. settle clears it when it closes the auction,
         * and winnerId keeps the result.
         */
        String leaderId;
        boolean closed;
        String winnerId;

        Auction(int id, String title, int minBid, int bidIncrement, boolean buyable, int buyValue, long start, long end,
                String cashValue, String description, String externalUrl) {
            this.id = id;
            this.title = title;
            this.minBid = minBid;
            this.bidIncrement = bidIncrement;
            this.buyable = buyable;
            this.buyValue = buyValue;
            this.start = start;
            this.end = end;
            this.cashValue = cashValue;
            this.description = description;
            this.externalUrl = externalUrl;
        }
    }

    /** The auctions, seeded relative to the server's clock. */
    static final class Data {
        final List<Auction> auctions = new ArrayList<>();

        /**
         * A linear scan over the list; an unknown id gives null, which the routes turn into a
         * refusal.
         */
        Auction find(int id) {
            for (Auction a : auctions) {
                if (a.id == id) {
                    return a;
                }
            }
            return null;
        }

        void seed(State s) {
            // Every time is relative to the clock at seeding. For example, auction 4 ends 30
            // minutes later, so once the clock passes that, the next request closes it with bob
            // winning at 45. Auction 2 has no leader and closes with no winner after 5 hours.
            long now = s.now();
            long hour = 3600 * 1000L;
            long day = 24 * hour;
            String rules = "https://example.com/auction-rules";
            auctions.add(new Auction(1, "Leather Riding Jacket", 50, 25, false, 0, now - day, now + 2 * day, "$250",
                    "A black leather jacket in your size.", rules));
            auctions.add(new Auction(2, "Weekend Bike Rental", 100, 50, false, 0, now - day, now + 5 * hour, "$300",
                    "Two days on a touring bike.", null));
            auctions.add(new Auction(3, "Concert Tickets for Two", 0, 0, true, 200, now - day, now + 3 * day, "$180",
                    "Two tickets to the summer concert.", rules));
            auctions.add(new Auction(4, "Backstage Pass", 30, 10, false, 0, now - day, now + 30 * 60 * 1000L, "$75",
                    "Meet the band after the show.", null));
            // Eight shirts with ids 5 to 12, named #1 to #8, ending 6 to 13 days out (i=5 gives 6
            // days, i=12 gives 13).
            for (int i = 5; i <= 12; i++) {
                auctions.add(new Auction(i, "Station T-Shirt #" + (i - 4), 10, 5, false, 0, now - day, now + (i + 1) * day,
                        "$20", null, null));
            }
            // Two auctions are seeded already closed: 13, won by the demo user at 50, and 14, won
            // by user 1004 at 90. Neither has a leader, so no points are reserved or spent for
            // them.
            Auction won = new Auction(13, "Concert tickets", 20, 5, false, 0, now - 8 * day, now - day, "$60",
                    "Two tickets to the spring concert.", rules);
            won.bid = 50;
            won.closed = true;
            won.winnerId = Seed.DEMO_ID;
            auctions.add(won);
            Auction lost = new Auction(14, "Road Trip Fuel Card", 40, 10, false, 0, now - 9 * day, now - 2 * day, "$100",
                    "A prepaid fuel card.", null);
            lost.bid = 90;
            lost.closed = true;
            lost.winnerId = "1004";
            auctions.add(lost);
            User alice = s.user("1002");
            User bob = s.user("1003");
            // Alice and bob are credited 300 points each before lead reserves 120 and 45 from
            // them.
            s.award(alice, 300, "Survey", "Riders survey", now - 5 * day);
            s.award(bob, 300, "Survey", "Riders survey", now - 5 * day);
            lead(auctions.get(0), alice, 120);
            lead(auctions.get(3), bob, 45);
        }

        /**
         * Sets the leader without any of PlaceBid's checks and adds the bid to the user's
         * reservation, which settle or a later outbid releases.
         */
        private static void lead(Auction a, User u, int bid) {
            a.bid = bid;
            a.leaderId = u.id;
            u.reserved += bid;
        }

        /** Closes every open auction whose end has passed: the leader wins and the reservation is spent. */
        void settle(State s) {
            for (Auction a : auctions) {
                // Only an end strictly after now keeps an auction open, so an auction whose end
                // equals now closes here.
                if (a.closed || a.end > s.now()) {
                    continue;
                }
                a.closed = true;
                // With no leader the auction closes with winnerId null. With a leader, the
                // reserved points are released and spent as one entry dated at the auction's end
                // rather than at the current time.
                User leader = s.user(a.leaderId);
                if (leader != null) {
                    a.winnerId = leader.id;
                    leader.reserved -= a.bid;
                    s.spend(leader, a.bid, "Auction", "Won " + a.title,
                            Json.obj("StationAuctionID", a.id, "CashValue", a.cashValue, "Bid", a.bid), a.end);
                    s.notify(leader, "Auction", a.id, "You won the auction " + a.title, s.imageUrl());
                }
                a.leaderId = null;
            }
        }
    }

    /**
     * Always appends " points", so 120 gives "120 points" and 1 gives "1 points".
     */
    static String points(int n) {
        return n + " points";
    }

    /**
     * An unknown or null id gives "" rather than failing.
     */
    private static String name(State s, String userId) {
        User u = s.user(userId);
        return u == null ? "" : u.fullName();
    }

    /** A page of rows under key: StatusCode 1, or 0 with an empty array when there is nothing at all. */
    static JsonObject list(Request q, String key, List<JsonObject> all) {
        // A refusal still carries TotalCount 0 and an empty array. TotalCount counts every row,
        // while the array holds only what q.page picks from them.
        JsonObject answer = all.isEmpty() ? Json.refuse("No records found") : Json.ok();
        return Json.put(answer, "TotalCount", all.size(), key, Json.array(q.page(all)));
    }

    @Override
    public void register(Routes r) {
        // Seeding happens when the routes are registered, so every seeded time is relative to the
        // clock at that moment.
        final State s = r.state();
        final Data d = s.part(Data.class);
        d.seed(s);
        r.auth("AuctionBid/CurrentAuction", q -> {
            // Every auction route settles first, so lapsed auctions close and pay out before
            // anything is read or changed.
            d.settle(s);
            List<JsonObject> rows = new ArrayList<>();
            List<Auction> open = new ArrayList<>();
            for (Auction a : d.auctions) {
                if (!a.closed) {
                    open.add(a);
                }
            }
            // Soonest end first.
            open.sort((x, y) -> Long.compare(x.end, y.end));
            for (Auction a : open) {
                User leader = s.user(a.leaderId);
                // TimeLeft is whole seconds until the end. After settle, every open auction ends
                // after now, so the value is positive.
                rows.add(Json.obj("StationAuctionId", a.id, "Title", a.title, "PhotoThumbPath", s.imageUrl(),
                        "Bid", a.bid, "MinBid", a.minBid, "FormattedBidPoints", points(a.bid),
                        "FirstName", leader == null ? "" : leader.firstName, "LastName", leader == null ? "" : leader.lastName,
                        "UserID", a.leaderId, "EndDateTime", Json.utc(a.end, Json.ISO),
                        "TimeLeft", String.valueOf((a.end - s.now()) / 1000), "PreviousBidValue", a.previousBid,
                        "PortalAuctionID", "P" + a.id, "BuyValue", a.buyValue, "IsBuyable", a.buyable));
            }
            return list(q, "currentAuctions", rows);
        });
        r.auth("AuctionBid/AuctionDetails", q -> {
            d.settle(s);
            Auction a = d.find(q.integer("StationAuctionId", 0));
            if (a == null) {
                return Json.refuse("No records found");
            }
            // A closed auction names its winner and an open one its leader. When there is neither,
            // the name reads "No bids yet" and HighestBidder is null.
            User leader = s.user(a.closed ? a.winnerId : a.leaderId);
            return Json.put(Json.ok(), "auction", Json.obj("AuctionTitle", a.title, "Bid", a.bid, "CashValue", a.cashValue,
                    "TimeLeft", String.valueOf(Math.max(0, a.end - s.now()) / 1000), "Description", a.description,
                    "UserFirstLastName", leader == null ? "No bids yet" : leader.fullName(),
                    "PhotoDetailsPath", s.imageUrl(), "ImageUrl", s.imageUrl(), "ThumbUrl", s.imageUrl(),
                    "FormattedBidPoints", points(a.bid), "HighestBid", a.bid, "HighestBidder", leader == null ? null : leader.fullName(),
                    "MinBid", a.minBid, "StartDateTime", Json.utc(a.start, Json.ISO), "EndDateTime", Json.utc(a.end, Json.ISO),
                    "IsCompleted", a.closed, "StartingBid", a.minBid, "PortalAuctionID", "P" + a.id,
                    "StationName", null, "ExternalURL", a.externalUrl, "BidIncrement", a.bidIncrement));
        });
        r.auth("AuctionBid/PlaceBid", q -> {
            d.settle(s);
            User u = q.user();
            Auction a = d.find(q.integer("StationAuctionID", 0));
            // A missing Bid becomes -1, which is below the minimum of every seeded biddable
            // auction and so is refused.
            int bid = q.integer("Bid", -1);
            if (a == null || a.closed) {
                return Json.refuse("This auction has ended.");
            }
            if (a.buyable) {
                return Json.refuse("This auction can only be bought.");
            }
            if (u.id.equals(a.leaderId)) {
                return Json.refuse("You already have the highest bid.");
            }
            if (bid < a.minBid) {
                return Json.refuse("You can't place a bid less than the starting bid of " + a.minBid + " points.");
            }
            // For example, on auction 1 (minimum 50, alice leading at 120), a bid of 120 is
            // refused here and 121 passes.
            if (bid <= a.bid) {
                return Json.refuse("Someone already placed a bid of " + a.bid + " points. Try with a higher bid.");
            }
            if (s.balance(u) < bid) {
                return Json.refuse("You don't have enough points for this bid.");
            }
            // The outbid user's reservation is released before the new one is taken, so an auction
            // holds at most one reservation at a time.
            User previous = s.user(a.leaderId);
            if (previous != null) {
                previous.reserved -= a.bid;
                s.notify(previous, "AuctionBid", a.id, "You have been outbid on " + a.title, s.imageUrl());
            }
            a.previousBid = a.bid;
            a.bid = bid;
            a.leaderId = u.id;
            u.reserved += bid;
            return Json.put(Json.ok("Your bid has been placed."), "auctionBidId", s.nextId(), "userDisplayName", u.fullName());
        });
        r.auth("AuctionBid/BuyAuction", q -> {
            d.settle(s);
            User u = q.user();
            Auction a = d.find(q.integer("StationAuctionID", 0));
            if (a == null || a.closed) {
                return Json.refuse("This auction has ended.");
            }
            if (!a.buyable) {
                return Json.refuse("This auction can't be bought.");
            }
            if (s.balance(u) < a.buyValue) {
                return Json.refuse("You don't have enough points to buy this.");
            }
            // Buy now spends the price at once instead of reserving it, and closes the auction so
            // settle skips it from then on.
            s.spend(u, a.buyValue, "Auction", "Bought " + a.title,
                    Json.obj("StationAuctionID", a.id, "CashValue", a.cashValue, "Bid", a.buyValue));
            a.bid = a.buyValue;
            a.closed = true;
            a.winnerId = u.id;
            return Json.put(Json.ok("You bought " + a.title + "."), "auctionBidId", s.nextId(), "userDisplayName", u.fullName());
        });
        // Past lists every closed auction, including ones with no winner; Won keeps only those the
        // signed-in user won.
        r.auth("AuctionBid/PastAuction", q -> closed(q, s, d, null, "pastAuctions"));
        r.auth("AuctionBid/WonAuction", q -> closed(q, s, d, q.user().id, "wonAuction"));
    }

    /** Closed auctions, latest first; only those winnerId won when it is not null. */
    private static JsonObject closed(Request q, State s, Data d, String winnerId, String key) {
        d.settle(s);
        List<Auction> done = new ArrayList<>();
        for (Auction a : d.auctions) {
            if (a.closed && (winnerId == null || winnerId.equals(a.winnerId))) {
                done.add(a);
            }
        }
        // Latest end first.
        done.sort((x, y) -> Long.compare(y.end, x.end));
        List<JsonObject> rows = new ArrayList<>();
        for (Auction a : done) {
            // The bid row id is derived from the auction id, so auction 13 gives 1300.
            rows.add(Json.obj("StationAuctionBidID", a.id * 100, "StationAuctionID", a.id, "UserID", a.winnerId,
                    "WinnerName", a.winnerId == null ? "No winner" : name(s, a.winnerId), "Bid", a.bid,
                    "FormattedBidPoints", points(a.bid), "PhotoThumbPath", s.imageUrl(), "AuctionTitle", a.title));
        }
        return list(q, key, rows);
    }
}
