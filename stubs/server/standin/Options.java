// Part of the stand-in for the app's backend, which can't be had: its start options.
package standin;

/**
 * Start options. Command line: --port N, --station-type T, --station-id I, --latest-version V,
 * --update-priority LOW|HIGH|CRITICAL, --song-seconds S, --stream-list true, --off-air true.
 */
public final class Options {

    /** 0 picks a free port. Default: system property standin.port, else 8089. */
    public int port = Integer.getInteger("standin.port", 8089);
    /** "2" = rolling-campaign mode. */
    public String stationType = Seed.STATION_TYPE;
    /** "30"/"31" campaign variants, "11" = 50-point ratings. */
    public String stationId = Seed.STATION_ID;
    /** Null: the version the app sends is the latest. */
    public String latestVersion;
    /** Answered when the app's version is older than latestVersion (or always, when that is null). */
    public String updatePriority = "LOW";
    /** Station/Info points at a playlist (one stream URL a line) instead of the stream itself. */
    public boolean streamList;
    /** Nothing on air: Station/CurrentPlayList answers StatusCode 0 with the station's tagline. */
    public boolean offAir;
    public long songMillis = 3 * 60 * 1000L;

    public Options port(int port) {
        this.port = port;
        return this;
    }

    public Options station(String type, String id) {
        stationType = type;
        stationId = id;
        return this;
    }

    public Options update(String latestVersion, String priority) {
        this.latestVersion = latestVersion;
        updatePriority = priority;
        return this;
    }

    public static Options parse(String[] args) {
        Options o = new Options();
        for (int i = 0; i + 1 < args.length; i += 2) {
            String v = args[i + 1];
            switch (args[i]) {
                case "--port": o.port = Integer.parseInt(v); break;
                case "--station-type": o.stationType = v; break;
                case "--station-id": o.stationId = v; break;
                case "--latest-version": o.latestVersion = v; break;
                case "--update-priority": o.updatePriority = v; break;
                case "--stream-list": o.streamList = Boolean.parseBoolean(v); break;
                case "--off-air": o.offAir = Boolean.parseBoolean(v); break;
                case "--song-seconds": o.songMillis = Long.parseLong(v) * 1000L; break;
                default: throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        return o;
    }
}
