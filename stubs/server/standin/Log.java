// Part of the stand-in for the app's backend, which can't be had: its log, standing in for the SMS and
// mail gateways too (one-time codes and mails are written here).
package standin;

import java.util.ArrayList;
import java.util.List;

/** Lines go to stdout and to a list that tests can read. */
public final class Log {

    private final List<String> lines = new ArrayList<>();

    public synchronized void line(String text) {
        lines.add(text);
        System.out.println("[stand-in] " + text);
    }

    public synchronized List<String> lines() {
        return new ArrayList<>(lines);
    }

    /** The newest line containing {@code part}, or null. */
    public synchronized String last(String part) {
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).contains(part)) {
                return lines.get(i);
            }
        }
        return null;
    }
}
