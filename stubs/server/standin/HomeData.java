// Part of the stand-in for the app's backend, which can't be had: song ratings, keyword campaigns, uploads.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Ratings, keyword campaigns (seeded relative to the server's clock on first use) and uploaded files. */
public final class HomeData {

    /** Points a rating earns; a station with id "11" gives RICH_RATING_POINTS. */
    public static final long RATING_POINTS = 5;
    public static final long RICH_RATING_POINTS = 50;
    public static final String KEYWORD = "THUNDER";
    public static final long KEYWORD_POINTS = 25;
    public static final String SECOND_KEYWORD = "OPENROAD";
    public static final long SECOND_KEYWORD_POINTS = 10;
    /** Ended yesterday: no longer accepted. */
    public static final String OLD_KEYWORD = "SPRING";

    public static final class Rating {
        public final String userId;
        public final long songId;
        public final int stars;
        /** 1 = play more, 2 = play less. */
        public final long type;
        public final long time;

        Rating(String userId, long songId, int stars, long type, long time) {
            this.userId = userId;
            this.songId = songId;
            this.stars = stars;
            this.type = type;
            this.time = time;
        }
    }

    public static final class Campaign {
        public final int id;
        public final String name;
        public final String keyword;
        public final long points;
        public final long start;
        public final long end;
        public final Set<String> entered = new LinkedHashSet<>();

        Campaign(int id, String name, String keyword, long points, long start, long end) {
            this.id = id;
            this.name = name;
            this.keyword = keyword;
            this.points = points;
            this.start = start;
            this.end = end;
        }

        boolean activeAt(long now) {
            return start <= now && now < end;
        }
    }

    public static final class Upload {
        public final String userId;
        public final String fileName;
        public final String extension;
        public final String contentType;
        public final byte[] bytes;
        public final long time;

        Upload(String userId, String fileName, String extension, String contentType, byte[] bytes, long time) {
            this.userId = userId;
            this.fileName = fileName;
            this.extension = extension;
            this.contentType = contentType;
            this.bytes = bytes;
            this.time = time;
        }
    }

    public final List<Rating> ratings = new ArrayList<>();
    public final List<Campaign> campaigns = new ArrayList<>();
    public final List<Upload> uploads = new ArrayList<>();

    /** The data of s, seeded on first use so that a test may move the clock before. */
    public static HomeData of(State s) {
        HomeData d = s.part(HomeData.class);
        if (d.campaigns.isEmpty()) {
            long now = s.now();
            long day = 24 * 3600 * 1000L;
            d.campaigns.add(new Campaign(s.nextId(), "Thunder Weekend", KEYWORD, KEYWORD_POINTS, now - day, now + 2 * day));
            d.campaigns.add(new Campaign(s.nextId(), "Open Road Week", SECOND_KEYWORD, SECOND_KEYWORD_POINTS, now - 2 * day, now + 5 * day));
            d.campaigns.add(new Campaign(s.nextId(), "Spring Kickoff", OLD_KEYWORD, 15, now - 30 * day, now - day));
        }
        return d;
    }

    public Rating rating(String userId, long songId) {
        for (Rating r : ratings) {
            if (r.userId.equals(userId) && r.songId == songId) {
                return r;
            }
        }
        return null;
    }

    public List<Upload> uploadsOf(String userId) {
        List<Upload> mine = new ArrayList<>();
        for (Upload u : uploads) {
            if (u.userId.equals(userId)) {
                mine.add(u);
            }
        }
        return mine;
    }
}
