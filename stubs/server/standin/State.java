// Part of the stand-in for the app's backend, which can't be had: all its data, in memory.
package standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * All data, seeded at start. The server runs every handler while holding this object's lock
 * (synchronized (state)); code outside a handler (a test) takes the same lock.
 */
public final class State {

    public final Options options;
    public final Log log;
    /** "http://localhost:port/api/". */
    public final String baseUrl;
    /** By user id, in seeding/creation order. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Session token -> user id. */
    public final Map<String, String> sessions = new HashMap<>();
    private final Map<Class<?>, Object> parts = new HashMap<>();
    private long clockShift;
    private int lastId = 9000;

    State(Options options, Log log, String baseUrl) {
        this.options = options;
        this.log = log;
        this.baseUrl = baseUrl;
        Seed.users(this);
    }

    /** The server's clock; tests may move it with {@link #advance}. */
    public long now() {
        return System.currentTimeMillis() + clockShift;
    }

    public void advance(long millis) {
        clockShift += millis;
    }

    /** A fresh number, unique within this server. */
    public int nextId() {
        return ++lastId;
    }

    /** Absolute URL of a path under /api/. */
    public String url(String path) {
        return baseUrl + path;
    }

    /** The placeholder image every image URL can point at. */
    public String imageUrl() {
        return url(StaticFiles.IMAGE);
    }

    /**
     * The one instance of a group's own data class (made with its no-arg constructor on first use), so a
     * group keeps its data in its own file and other groups can reach it.
     */
    public <T> T part(Class<T> type) {
        Object p = parts.get(type);
        if (p == null) {
            try {
                java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor();
                c.setAccessible(true);
                p = c.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            parts.put(type, p);
        }
        return type.cast(p);
    }

    public User user(String id) {
        return id == null ? null : users.get(id);
    }

    /** The account (deleted ones included) whose user name or e-mail equals nameOrEmail, ignoring case. */
    public User findUser(String nameOrEmail) {
        if (nameOrEmail == null) {
            return null;
        }
        String key = nameOrEmail.trim();
        for (User u : users.values()) {
            if (key.equalsIgnoreCase(u.userName) || key.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    /** A new account with the next user id; the caller fills it in. */
    public User addUser() {
        int n = 1000 + users.size() + 1;
        while (users.containsKey(String.valueOf(n))) {
            n++;
        }
        User u = new User(String.valueOf(n));
        users.put(u.id, u);
        return u;
    }

    /** Opens a session and returns its token. */
    public String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    public void logout(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /** Ends every session of u. */
    public void endSessions(User u) {
        sessions.values().removeIf(u.id::equals);
    }

    /** Points the user can spend: earned - spent - reserved. */
    public long balance(User u) {
        long b = -u.reserved;
        for (User.Points p : u.earned) {
            b += p.points;
        }
        for (User.Points p : u.spent) {
            b -= p.points;
        }
        return b;
    }

    public void award(User u, long points, String action, String details) {
        award(u, points, action, details, now());
    }

    void award(User u, long points, String action, String details, long time) {
        u.earned.add(0, new User.Points(time, points, action, details, null));
    }

    /** Records spent points; extra holds the row's own keys (e.g. StationAuctionID, CashValue), may be null. */
    public void spend(User u, long points, String action, String details, JsonObject extra) {
        spend(u, points, action, details, extra, now());
    }

    void spend(User u, long points, String action, String details, JsonObject extra, long time) {
        u.spent.add(0, new User.Points(time, points, action, details, extra));
    }

    /** Adds an in-app notification for u (newest first). */
    public User.Notice notify(User u, String type, int parentId, String message, String thumbUrl) {
        User.Notice n = new User.Notice(nextId(), now(), type, parentId, message, thumbUrl);
        u.notices.add(0, n);
        return n;
    }

    /** The song on air now; songs rotate by the clock (options.songMillis each). */
    public Song currentSong() {
        long slot = now() / options.songMillis;
        String[] s = Seed.SONGS[(int) (slot % Seed.SONGS.length)];
        long start = slot * options.songMillis;
        return new Song(Long.parseLong(s[0]), s[1], s[2], start, start + options.songMillis);
    }

    public static final class Song {
        public final long id;
        public final String title;
        public final String artist;
        public final long start;
        public final long end;

        Song(long id, String title, String artist, long start, long end) {
            this.id = id;
            this.title = title;
            this.artist = artist;
            this.start = start;
            this.end = end;
        }
    }
}
