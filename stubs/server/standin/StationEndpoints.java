// Part of the stand-in for the app's backend, which can't be had: station info, playlist, app version.
package standin;

/** Station/Info, Station/CurrentPlayList, APPSVersion/GetUpdateInfo. */
final class StationEndpoints implements Endpoints {

    @Override
    public void register(Routes r) {
        final State s = r.state();
        final Options o = r.options();
        r.add("Station/Info", q -> Json.put(Json.ok(), "stationInfo", Json.obj(
                "StreamingURL", s.url(o.streamList ? StaticFiles.STREAM_LIST : StaticFiles.STREAM),
                "LongCode", Seed.STATION_PHONE,
                "LoyaltyProgramName", Seed.LOYALTY_NAME,
                "StationType", o.stationType,
                "StationId", o.stationId)));
        r.add("Station/CurrentPlayList", q -> {
            if (o.offAir) {
                return Json.refuse(StationContentEndpoints.TAGLINE);
            }
            State.Song song = s.currentSong();
            return Json.put(Json.ok(), "playlistInfo", Json.obj(
                    "SongID", song.id,
                    "SongTitle", song.title,
                    "ArtistName", song.artist,
                    "StartTime", Json.utc(song.start, Json.ISO),
                    "EndTime", Json.utc(song.end, Json.ISO)));
        });
        r.add("APPSVersion/GetUpdateInfo", q -> {
            String version = q.str("version", null);
            String latest = o.latestVersion != null ? o.latestVersion : version;
            boolean behind = o.latestVersion == null || version == null || older(version, o.latestVersion);
            return Json.put(Json.ok(), "LatestVersion", latest, "Priority", behind ? o.updatePriority : "LOW");
        });
    }

    /** Compares dotted versions number by number ("1.9" < "1.10"). */
    static boolean older(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long n = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != n) {
                return p < n;
            }
        }
        return false;
    }
}
