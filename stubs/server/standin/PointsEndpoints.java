// Part of the stand-in for the app's backend, which can't be had: the user's points history.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** PointsAcquired/GetUserPointsAcquired (paged), PointsAcquired/GetUserPointsSpentHistory; both from the shared ledger. */
final class PointsEndpoints implements Endpoints {

    private static List<User.Points> newestFirst(List<User.Points> rows) {
        List<User.Points> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Long.compare(b.time, a.time));
        return sorted;
    }

    @Override
    public void register(Routes r) {
        final State s = r.state();
        r.auth("PointsAcquired/GetUserPointsAcquired", q -> {
            long total = 0;
            List<JsonObject> rows = new ArrayList<>();
            for (User.Points p : newestFirst(q.user().earned)) {
                total += p.points;
                rows.add(Json.obj("CreatedDateTime", Json.utc(p.time, Json.SHORT), "PointsAcquiredParentKey", p.action,
                        "Details", p.details, "Points", p.points));
            }
            return Json.put(Json.ok(), "currentPoints", s.balance(q.user()), "TotalPointsAcquired", total,
                    "acquiredPoints", Json.array(q.page(rows)));
        });
        r.auth("PointsAcquired/GetUserPointsSpentHistory", q -> {
            long total = 0;
            List<JsonObject> rows = new ArrayList<>();
            for (User.Points p : newestFirst(q.user().spent)) {
                total += p.points;
                JsonObject row = Json.obj("UserID", q.user().id, "Bid", p.points, "SubmitDateTime", Json.utc(p.time, Json.SHORT),
                        "Details", p.details, "Action", p.action, "CashValue", "");
                for (Map.Entry<String, JsonElement> e : p.extra.entrySet()) {
                    row.add(e.getKey(), e.getValue());
                }
                rows.add(row);
            }
            return Json.put(Json.ok(), "currentPoints", s.balance(q.user()), "TotalPointsSpent", total,
                    "pointsHistory", Json.array(rows));
        });
    }
}
