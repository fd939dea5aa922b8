// Part of the stand-in for the app's backend, which can't be had: events, interest, check-in, friends there.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/** Event lists (paged), details, interest toggle, check-in, friends checked in, near-event notices. */
final class EventEndpoints implements Endpoints {

    private static JsonObject row(State s, EventData.Event e, User u) {
        int friends = 0;
        for (String id : e.checkedIn) {
            if (u.friends.contains(id)) {
                friends++;
            }
        }
        return Json.obj("EventID", e.id, "EventName", e.name, "Location", e.location, "ImageUrl", s.imageUrl(),
                "StartDateTime", Json.utc(e.start, Json.ISO), "EndDateTime", Json.utc(e.end, Json.ISO),
                "StartTimeFormatted", Json.utc(e.start, Json.SHORT), "Latitude", e.lat, "Longitude", e.lng,
                "FriendCount", friends, "InterestedCount", e.interested.size(),
                "IsCheckedIn", e.checkedIn.contains(u.id), "IsInterested", e.interested.contains(u.id));
    }

    /** Page "page" (1-based, default 1) of "offset" (page size, default 10) rows. */
    private static JsonObject page(Request q, List<EventData.Event> all, Predicate<EventData.Event> keep,
                                   Comparator<EventData.Event> order) {
        List<EventData.Event> chosen = new ArrayList<>();
        for (EventData.Event e : all) {
            if (keep.test(e)) {
                chosen.add(e);
            }
        }
        chosen.sort(order);
        List<JsonObject> rows = new ArrayList<>();
        for (EventData.Event e : q.page(chosen)) {
            rows.add(row(q.state(), e, q.user()));
        }
        return Json.put(Json.ok(), "eventList", Json.array(rows));
    }

    @Override
    public void register(Routes r) {
        final State s = r.state();
        Comparator<EventData.Event> byStart = Comparator.comparingLong(e -> e.start);
        r.auth("Event/Today", q -> page(q, EventData.of(s).events, e -> e.start <= s.now() && s.now() < e.end, byStart));
        r.auth("Event/Upcoming", q -> page(q, EventData.of(s).events, e -> e.start > s.now(), byStart));
        r.auth("Event/past", q -> page(q, EventData.of(s).events, e -> e.end <= s.now(), byStart.reversed()));
        r.auth("event/detail", q -> {
            EventData.Event e = EventData.of(s).find(q.integer("EventID", 0));
            List<JsonObject> rows = new ArrayList<>();
            if (e != null) {
                rows.add(row(s, e, q.user()));
            }
            return Json.put(e == null ? Json.refuse("Event not found") : Json.ok(), "eventList", Json.array(rows));
        });
        r.auth("event/showinterest", q -> {
            EventData.Event e = EventData.of(s).find(q.integer("EventID", 0));
            if (e == null) {
                return Json.refuse("Event not found");
            }
            String id = q.user().id;
            boolean now = e.interested.remove(id) ? false : e.interested.add(id);
            return Json.put(Json.ok(now ? "You are interested in " + e.name : "You are no longer interested in " + e.name),
                    "InterestedCount", e.interested.size(), "IsInterested", now);
        });
        r.auth("event/checkin", q -> {
            EventData.Event e = EventData.of(s).find(q.integer("EventID", 0));
            User u = q.user();
            if (e == null) {
                return Json.refuse("Event not found");
            }
            if (s.now() < e.start || s.now() >= e.end) {
                return Json.refuse("You can check in only while the event is on");
            }
            if (EventData.distance(q.decimal("Latitude", 0), q.decimal("Longitude", 0), e.lat, e.lng) > EventData.RANGE) {
                return Json.refuse("You are too far from the event to check in");
            }
            if (!e.checkedIn.add(u.id)) {
                return Json.refuse("You have already checked in to this event");
            }
            s.award(u, EventData.CHECK_IN_POINTS, "Check In", e.name);
            return Json.ok("Checked in to " + e.name + ": " + EventData.CHECK_IN_POINTS + " points added");
        });
        r.auth("event/checkinfriends", q -> {
            EventData.Event e = EventData.of(s).find(q.integer("EventID", 0));
            List<JsonObject> rows = new ArrayList<>();
            if (e != null) {
                for (String id : e.checkedIn) {
                    User f = s.user(id);
                    if (q.user().friends.contains(id) && f != null && !f.deleted) {
                        rows.add(Json.obj("FirstName", f.firstName, "LastName", f.lastName, "Age", f.age(s.now()),
                                "Gender", Seed.name(Seed.GENDERS, f.genderId), "City", f.city,
                                "StateName", Seed.name(Seed.STATES, f.stateId), "CountryName", Seed.name(Seed.COUNTRIES, f.countryId),
                                "PhotoThumbPath", f.photoThumbPath));
                    }
                }
            }
            return Json.put(rows.isEmpty() ? Json.refuse("None of your friends checked in here") : Json.ok(),
                    "eventList", Json.array(rows));
        });
        r.auth("Event/NearByPushNotification", q -> {
            EventData.Event e = EventData.of(s).find(q.integer("EventID", 0));
            User u = q.user();
            if (e == null) {
                return Json.refuse("Event not found");
            }
            if (e.checkedIn.contains(u.id) || !e.noticed.add(u.id)) {
                s.log.line("near-event notice to " + u.userName + " for event " + e.id + ": not sent again");
                return Json.refuse("Already notified");
            }
            s.log.line("near-event notice to " + u.userName + " for event " + e.id + ": sent");
            s.notify(u, "Event", e.id, "You are near " + e.name + ". Check in to earn points!", s.imageUrl());
            return Json.ok("Notified");
        });
    }
}
