// Part of the stand-in for the app's backend, which can't be had: friends and friend requests.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Friend/FindFriends, SendFriendRequest, FriendRequestList, AcceptFriendRequest, DenyFriendRequest, DeleteFriend,
 * GetMyFriends. Friendships are User.friends (both ways).
 */
public final class FriendEndpoints implements Endpoints {

    /** Pending friend requests, each "fromId>toId", oldest first. */
    public static final class FriendData {
        public final Set<String> requests = new LinkedHashSet<>();

        FriendData() {
        }

        public boolean pending(String from, String to) {
            return requests.contains(from + ">" + to);
        }
    }

    /** bob asks the demo user. */
    static void seed(FriendData d) {
        d.requests.add("1003>" + Seed.DEMO_ID);
    }

    @Override
    public void register(Routes r) {
        final State s = r.state();
        final FriendData d = s.part(FriendData.class);
        seed(d);
        r.auth("Friend/FindFriends", q -> {
            String first = q.str("FirstName", "").toLowerCase();
            String last = q.str("LastName", "").toLowerCase();
            if (first.isEmpty() && last.isEmpty()) {
                return Json.refuse("Enter first name or last name");
            }
            User me = q.user();
            List<JsonObject> rows = new ArrayList<>();
            for (User u : s.users.values()) {
                if (u == me || u.deleted || !lower(u.firstName).startsWith(first) || !lower(u.lastName).startsWith(last)) {
                    continue;
                }
                int status = me.friends.contains(u.id) ? 2 : d.pending(me.id, u.id) || d.pending(u.id, me.id) ? 1 : 0;
                rows.add(Json.put(person(s, u, "GenderSex", "StateName", "CountryName"), "Status", status));
            }
            if (rows.isEmpty()) {
                return Json.refuse("No one found with that name.");
            }
            return Json.put(Json.ok(), "friendsInfomation", Json.array(rows));
        });
        r.auth("Friend/SendFriendRequest", q -> {
            User me = q.user();
            User u = s.user(q.str("FriendID", ""));
            if (u == null || u.deleted || u == me) {
                return Json.refuse("User not found.");
            }
            if (me.friends.contains(u.id)) {
                return Json.refuse("You are already friends.");
            }
            if (d.pending(me.id, u.id) || d.pending(u.id, me.id)) {
                return Json.refuse("A friend request is already pending.");
            }
            d.requests.add(me.id + ">" + u.id);
            s.notify(u, "FriendRequest", Integer.parseInt(me.id), me.fullName() + " sent you a friend request", me.photoThumbPath);
            return Json.put(Json.ok("Friend request sent"), "FriendID", u.id);
        });
        r.auth("Friend/FriendRequestList", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (User u : requesters(s, d, q.user())) {
                rows.add(Json.put(person(s, u, "GenderSex", "StateName", "CountryName"), "Status", 1));
            }
            if (rows.isEmpty()) {
                return Json.refuse("No friend requests.");
            }
            return Json.put(Json.ok(), "friendsInfomation", Json.array(rows));
        });
        r.auth("Friend/AcceptFriendRequest", q -> {
            User me = q.user();
            User u = s.user(q.str("FriendID", ""));
            if (u == null || u.deleted || !d.requests.remove(u.id + ">" + me.id)) {
                return Json.refuse("No friend request from this user.");
            }
            me.friends.add(u.id);
            u.friends.add(me.id);
            return counts(s, d, me, Json.ok("You are now friends with " + u.fullName()), u.id);
        });
        r.auth("Friend/DenyFriendRequest", q -> {
            User me = q.user();
            String id = q.str("FriendID", "");
            if (!d.requests.remove(id + ">" + me.id)) {
                return Json.refuse("No friend request from this user.");
            }
            return counts(s, d, me, Json.ok("Friend request denied"), id);
        });
        r.auth("Friend/DeleteFriend", q -> {
            User me = q.user();
            String id = q.str("FriendID", "");
            if (!me.friends.remove(id)) {
                return Json.refuse("This user is not in your friends list.");
            }
            if (s.user(id) != null) {
                s.user(id).friends.remove(me.id);
            }
            return counts(s, d, me, Json.ok("Friend removed"), id);
        });
        r.auth("Friend/GetMyFriends", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (User u : friends(s, q.user())) {
                rows.add(person(s, u, "Gender", "State", "Country"));
            }
            return counts(s, d, q.user(), Json.put(Json.ok(), "friendsList", Json.array(rows)), null);
        });
    }

    private static String lower(String name) {
        return name == null ? "" : name.toLowerCase();
    }

    /** The user's friends whose accounts are open. */
    static List<User> friends(State s, User me) {
        List<User> list = new ArrayList<>();
        for (String id : me.friends) {
            User u = s.user(id);
            if (u != null && !u.deleted) {
                list.add(u);
            }
        }
        return list;
    }

    static List<User> requesters(State s, FriendData d, User me) {
        List<User> list = new ArrayList<>();
        for (String key : d.requests) {
            User u = s.user(key.substring(0, key.indexOf('>')));
            if (key.endsWith(">" + me.id) && u != null && !u.deleted) {
                list.add(u);
            }
        }
        return list;
    }

    private static JsonObject counts(State s, FriendData d, User me, JsonObject answer, String friendId) {
        return Json.put(answer, "FriendID", friendId, "friendCount", friends(s, me).size(),
                "requestCount", requesters(s, d, me).size());
    }

    /** A person row; the key names of gender, state and country differ between the lists. */
    private static JsonObject person(State s, User u, String genderKey, String stateKey, String countryKey) {
        return Json.obj("FriendID", u.id, "FirstName", u.firstName, "LastName", u.lastName,
                genderKey, Seed.name(Seed.GENDERS, u.genderId), "Age", u.age(s.now()), "City", u.city,
                stateKey, Seed.name(Seed.STATES, u.stateId), countryKey, Seed.name(Seed.COUNTRIES, u.countryId),
                "PhotoThumbPath", u.photoThumbPath);
    }
}
