// Part of the stand-in for the app's backend, which can't be had: the events, interest and check-ins.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Events seeded relative to the server's clock on first use: two running now, some upcoming, some past. */
public final class EventData {

    /** Where the event running now is held (a street in the demo user's city). */
    public static final double NEAR_LAT = 30.2672;
    public static final double NEAR_LNG = -97.7431;
    public static final String NEAR_EVENT = "Bike Night on Main Street";
    public static final String FAR_EVENT = "Mountain Rally";
    public static final String PAST_EVENT = "Summer Bike Night";
    public static final int UPCOMING = 11;
    public static final long CHECK_IN_POINTS = 100;
    /** How close (metres) the device must be to check in; the app uses the same radius. */
    public static final double RANGE = 1000;

    private static final String[] UPCOMING_NAMES = {"Charity Ride", "Poker Run", "Dealer Open House", "Lakeside Rally",
            "Bike Wash Saturday", "Night Ride", "Vintage Show", "Safety Clinic", "Canyon Run", "Fall Rally", "Toy Run"};

    public static final class Event {
        public final int id;
        public final String name;
        public final String location;
        public final double lat;
        public final double lng;
        public final long start;
        public final long end;
        public final Set<String> interested = new LinkedHashSet<>();
        public final Set<String> checkedIn = new LinkedHashSet<>();
        /** Users already sent a near-event notice. */
        public final Set<String> noticed = new LinkedHashSet<>();

        Event(int id, String name, String location, double lat, double lng, long start, long end) {
            this.id = id;
            this.name = name;
            this.location = location;
            this.lat = lat;
            this.lng = lng;
            this.start = start;
            this.end = end;
        }
    }

    public final List<Event> events = new ArrayList<>();

    /** The events of s, seeded on first use so that a test may move the clock before. */
    public static EventData of(State s) {
        EventData d = s.part(EventData.class);
        if (d.events.isEmpty()) {
            d.seed(s);
        }
        return d;
    }

    private void seed(State s) {
        long now = s.now();
        long hour = 3600 * 1000L;
        long day = 24 * hour;
        Event near = add(s, NEAR_EVENT, "120 Main Street, Austin, TX", NEAR_LAT, NEAR_LNG, now - hour, now + 3 * hour);
        near.checkedIn.add("1002");
        near.checkedIn.add("1004");
        near.interested.add("1002");
        near.interested.add("1003");
        add(s, FAR_EVENT, "Red Rocks Road, Denver, CO", 39.7392, -104.9903, now - 2 * hour, now + 5 * hour);
        for (int i = 0; i < UPCOMING; i++) {
            Event e = add(s, UPCOMING_NAMES[i], "Lakeside Motorcycles, Austin, TX", NEAR_LAT + 0.05, NEAR_LNG + 0.05,
                    now + (i + 1) * day, now + (i + 1) * day + 4 * hour);
            if (i == 0) {
                e.interested.add("1002");
            }
        }
        Event past = add(s, PAST_EVENT, "Riverside Park, Austin, TX", NEAR_LAT, NEAR_LNG, now - 10 * day, now - 10 * day + 4 * hour);
        past.checkedIn.add(Seed.DEMO_ID);
        past.checkedIn.add("1002");
        add(s, "Spring Poker Run", "Hill Country, TX", 30.5, -98.0, now - 40 * day, now - 40 * day + 6 * hour);
        add(s, "Winter Toy Run", "Austin, TX", NEAR_LAT, NEAR_LNG, now - 90 * day, now - 90 * day + 3 * hour);
    }

    private Event add(State s, String name, String location, double lat, double lng, long start, long end) {
        Event e = new Event(s.nextId(), name, location, lat, lng, start, end);
        events.add(e);
        return e;
    }

    public Event find(int id) {
        for (Event e : events) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    public Event named(String name) {
        for (Event e : events) {
            if (e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
