// Part of the stand-in for the app's backend, which can't be had: the logged-in home's own calls.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** SongRating/PostSongRating, KeywordCampaign/*, Media/Upload, Notification/NotificationList and markread. */
final class HomeEndpoints implements Endpoints {

    @Override
    public void register(Routes r) {
        final State s = r.state();
        r.auth("SongRating/PostSongRating", q -> {
            User u = q.user();
            HomeData d = HomeData.of(s);
            State.Song song = s.currentSong();
            int stars = q.integer("Rating", 0);
            long type = q.longValue("RatingTypeID", 0);
            if (stars < 1 || stars > 5 || (type != 1 && type != 2)) {
                return Json.refuse("Please choose 1 to 5 stars and play more or play less.");
            }
            if (q.longValue("SongID", -1) != song.id) {
                return Json.refuse("This song is no longer playing.");
            }
            if (d.rating(u.id, song.id) != null) {
                return Json.refuse("You have already rated this song.");
            }
            d.ratings.add(new HomeData.Rating(u.id, song.id, stars, type, s.now()));
            long points = "11".equals(s.options.stationId) ? HomeData.RICH_RATING_POINTS : HomeData.RATING_POINTS;
            s.award(u, points, "Song Rating", song.title);
            return Json.put(Json.ok("Thanks for rating! You earned " + points + " points."),
                    "SharedURL", s.url("share/song/" + song.id));
        });
        r.auth("KeywordCampaign/ActiveCount", q -> {
            int count = 0;
            for (HomeData.Campaign c : HomeData.of(s).campaigns) {
                if (c.activeAt(s.now())) {
                    count++;
                }
            }
            return Json.put(Json.ok(count > 0 ? "Success" : "There is no active keyword campaign right now."),
                    "Campaigncount", count);
        });
        r.auth("KeywordCampaign/Participate", q -> {
            User u = q.user();
            String keyword = q.str("Keyword", "");
            if (keyword.isEmpty()) {
                return Json.refuse("Please enter a keyword.");
            }
            for (HomeData.Campaign c : HomeData.of(s).campaigns) {
                if (c.activeAt(s.now()) && c.keyword.equalsIgnoreCase(keyword)) {
                    if (!c.entered.add(u.id)) {
                        return Json.refuse("You have already entered this keyword.");
                    }
                    s.award(u, c.points, "Keyword Campaign", c.name);
                    return Json.ok("Keyword accepted! You earned " + c.points + " points.");
                }
            }
            return Json.refuse("That keyword does not match an active campaign.");
        });
        r.auth("Media/Upload", q -> {
            String data = q.str("RecordUrl", "");
            int comma = data.indexOf(',');
            if (data.startsWith("data:") && comma > 0) {
                data = data.substring(comma + 1);
            }
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(data);
            } catch (IllegalArgumentException e) {
                bytes = new byte[0];
            }
            if (bytes.length == 0) {
                return Json.refuse("No file was received. Please try again.");
            }
            HomeData.of(s).uploads.add(new HomeData.Upload(q.user().id, q.str("fileName", "file"),
                    q.str("fileExtension", ""), q.str("contentType", ""), bytes, s.now()));
            q.setCookie(q.token());
            return Json.ok("Thank you! Your file has been sent to the station.");
        });
        r.auth("Notification/NotificationList", q -> {
            List<User.Notice> all = new ArrayList<>(q.user().notices);
            all.sort((a, b) -> Long.compare(b.time, a.time));
            List<JsonObject> rows = new ArrayList<>();
            for (User.Notice n : q.page(all)) {
                rows.add(Json.obj("NotificationId", n.id, "NotificationParentId", n.parentId,
                        "NotificationTypeKey", n.type, "Message", n.message, "ThumbUrl", n.thumbUrl, "IsRead", n.read));
            }
            return Json.put(Json.ok(), "notifications", Json.array(rows));
        });
        r.auth("Notification/markread", q -> {
            int id = q.integer("NotificationId", 0);
            for (User.Notice n : q.user().notices) {
                if (n.id == id) {
                    n.read = true;
                    return Json.ok("Notification marked as read.");
                }
            }
            return Json.refuse("Notification not found.");
        });
    }
}
