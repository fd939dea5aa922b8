// Part of the stand-in for the app's backend, which can't be had: prize pools (tickets, draws, past and won ones).
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * prizepool/*. Tickets cost the pool's points each, spent at once; a pool whose end time has passed closes
 * on the next request and one of its tickets is drawn: that ticket's holder wins.
 */
final class PrizePoolEndpoints implements Endpoints {

    static final class Pool {
        final int id;
        final String title;
        final int points;
        final long start;
        final long end;
        final String cashValue;
        final String description;
        final String externalUrl;
        /** User id -> tickets, in order of first entry. */
        final Map<String, Integer> tickets = new LinkedHashMap<>();
        boolean closed;
        String winnerId;

        Pool(int id, String title, int points, long start, long end, String cashValue, String description, String externalUrl) {
            this.id = id;
            this.title = title;
            this.points = points;
            this.start = start;
            this.end = end;
            this.cashValue = cashValue;
            this.description = description;
            this.externalUrl = externalUrl;
        }

        int entries() {
            int n = 0;
            for (int t : tickets.values()) {
                n += t;
            }
            return n;
        }
    }

    static final class Data {
        final List<Pool> pools = new ArrayList<>();

        Pool find(int id) {
            for (Pool p : pools) {
                if (p.id == id) {
                    return p;
                }
            }
            return null;
        }

        void seed(State s) {
            long now = s.now();
            long hour = 3600 * 1000L;
            long day = 24 * hour;
            String rules = "https://example.com/prize-pool-rules";
            Pool helmet = new Pool(1, "Custom Painted Helmet", 10, now - day, now + 3 * day, "$400",
                    "A helmet painted by a local artist.", rules);
            helmet.tickets.put("1002", 4);
            pools.add(helmet);
            Pool rally = new Pool(2, "Rally Weekend Package", 25, now - day, now + 2 * hour, "$600",
                    "Two nights and entry to the rally.", null);
            rally.tickets.put("1003", 2);
            pools.add(rally);
            pools.add(new Pool(3, "Gas Card", 5, now - day, now + 6 * day, "$50", null, null));
            Pool tools = new Pool(4, "Tool Kit", 0, now - 10 * day, now - 3 * day, "$80", "A free entry draw for a roadside tool kit.", rules);
            tools.tickets.put(Seed.DEMO_ID, 2);
            tools.closed = true;
            tools.winnerId = Seed.DEMO_ID;
            pools.add(tools);
            Pool boots = new Pool(5, "Riding Boots", 20, now - 12 * day, now - 5 * day, "$150", "Waterproof boots.", null);
            boots.tickets.put("1004", 3);
            boots.closed = true;
            boots.winnerId = "1004";
            pools.add(boots);
        }

        /** Closes every open pool whose end has passed and draws its winning ticket. */
        void settle(State s) {
            for (Pool p : pools) {
                if (p.closed || p.end > s.now()) {
                    continue;
                }
                p.closed = true;
                int entries = p.entries();
                if (entries == 0) {
                    continue;
                }
                int drawn = new Random(p.id * 31L + p.end).nextInt(entries);
                for (Map.Entry<String, Integer> e : p.tickets.entrySet()) {
                    drawn -= e.getValue();
                    if (drawn < 0) {
                        p.winnerId = e.getKey();
                        break;
                    }
                }
            }
        }
    }

    private static List<Pool> select(Data d, boolean closed, String winnerId) {
        List<Pool> out = new ArrayList<>();
        for (Pool p : d.pools) {
            if (p.closed == closed && (winnerId == null || winnerId.equals(p.winnerId))) {
                out.add(p);
            }
        }
        out.sort((x, y) -> closed ? Long.compare(y.end, x.end) : Long.compare(x.end, y.end));
        return out;
    }

    /** CurrentPrizePool (closed false) or PastPrizePool (closed true): a page of pool rows under key. */
    private static JsonObject pools(Request q, State s, Data d, boolean closed, String key) {
        d.settle(s);
        List<JsonObject> rows = new ArrayList<>();
        for (Pool p : select(d, closed, null)) {
            rows.add(row(s, p));
        }
        return AuctionEndpoints.list(q, key, rows);
    }

    /** A pool's row, as CurrentPrizePool and PastPrizePool list it. */
    private static JsonObject row(State s, Pool p) {
        User winner = s.user(p.winnerId);
        return Json.obj("RaffleTicketId", p.id, "Title", p.title, "PhotoThumbPath", s.imageUrl(), "Points", p.points,
                "TicketCount", 1, "TicketReplyCount", p.entries(), "FormattedPoints", p.points + " points",
                "FirstName", winner == null ? "" : winner.firstName, "LastName", winner == null ? "" : winner.lastName,
                "UserID", p.winnerId, "EndDateTime", Json.utc(p.end, Json.ISO),
                "TimeLeft", String.valueOf(Math.max(0, p.end - s.now()) / 1000), "ExternalURL", p.externalUrl,
                "PortalRaffleTicketID", "R" + p.id);
    }

    @Override
    public void register(Routes r) {
        final State s = r.state();
        final Data d = s.part(Data.class);
        d.seed(s);
        r.auth("prizepool/CurrentPrizePool", q -> pools(q, s, d, false, "currentraffles"));
        r.auth("prizepool/PastPrizePool", q -> pools(q, s, d, true, "currentaffles"));
        r.auth("prizepool/WonPrizepools", q -> {
            d.settle(s);
            List<JsonObject> rows = new ArrayList<>();
            for (Pool p : select(d, true, q.user().id)) {
                rows.add(Json.obj("RaffleTicketId", p.id, "PhotoThumbPath", s.imageUrl(), "Title", p.title,
                        "NoOfTicketsWon", 1, "Points", p.points, "FormatedNoOfTicketsWon", "1 ticket"));
            }
            return AuctionEndpoints.list(q, "wonRaffles", rows);
        });
        r.auth("prizepool/PrizepoolDetails", q -> {
            d.settle(s);
            Pool p = d.find(q.integer("raffleId", 0));
            if (p == null) {
                return Json.refuse("No records found");
            }
            return Json.put(Json.ok(), "raffleDetail", Json.obj("Title", p.title, "Points", p.points,
                    "TimeLeft", String.valueOf(Math.max(0, p.end - s.now()) / 1000), "Description", p.description,
                    "CashValue", p.cashValue, "PhotoDetailsPath", s.imageUrl(), "FormattedPoints", p.points + " points",
                    "ExternalURL", p.externalUrl, "TicketCount", 1, "NoOfReplies", p.entries()));
        });
        r.auth("prizepool/ParticipateInPrizepool", q -> {
            d.settle(s);
            User u = q.user();
            Pool p = d.find(q.integer("raffleTicketID", 0));
            int count = q.integer("ticketCount", 0);
            if (p == null || p.closed) {
                return Json.refuse("This prize pool has ended.");
            }
            if (count < 1) {
                return Json.refuse("Please enter the number of tickets.");
            }
            long cost = (long) p.points * count;
            if (s.balance(u) < cost) {
                return Json.refuse("You don't have enough points for " + count + " tickets.");
            }
            s.spend(u, cost, "Prize Pool", p.title + " (" + count + " tickets)",
                    Json.obj("RaffleTicketId", p.id, "CashValue", p.cashValue, "Bid", cost));
            p.tickets.merge(u.id, count, Integer::sum);
            return Json.ok("You are in the draw for " + p.title + " with " + count + " tickets.");
        });
    }
}
