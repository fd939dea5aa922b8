// Part of the stand-in for the app's backend, which can't be had: one-time codes and password-reset grants.
package standin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** Sign-up and password-reset codes keyed by ISD code + number ("+15551234567"); the SMS goes to the log. */
public final class AccountCodes {

    /** How long a code stays valid. */
    public static final long CODE_MILLIS = 10 * 60 * 1000L;

    static final class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private final Random random = new Random();
    final Map<String, Code> signUpCodes = new HashMap<>();
    final Map<String, Code> resetCodes = new HashMap<>();
    /** Numbers proven by a sign-up code and not yet used by a registration. */
    final Set<String> verifiedNumbers = new HashSet<>();
    /** User ids that passed the code or security-question step and may set a new password. */
    final Set<String> resetAllowed = new HashSet<>();

    /** "+1" + "5551234567" and "+15551234567" give the same key; null when no number is given. */
    static String key(String isdCode, String number) {
        if (number == null || number.trim().isEmpty()) {
            return null;
        }
        String n = number.replaceAll("[^0-9+]", "");
        if (n.startsWith("+")) {
            return n;
        }
        String isd = isdCode == null || isdCode.trim().isEmpty() ? "+1" : isdCode.replaceAll("[^0-9+]", "");
        return (isd.startsWith("+") ? isd : "+" + isd) + n;
    }

    /** Makes a new 4-digit code for the number and "sends" it (writes the SMS to the log). */
    String send(State s, Map<String, Code> codes, String number) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(number, new Code(code, s.now() + CODE_MILLIS));
        s.log.line("SMS to " + number + ": Your one time code is " + code);
        return code;
    }

    /** True (and the code is used up) when code is the number's live code. */
    boolean check(State s, Map<String, Code> codes, String number, String code) {
        Code c = number == null ? null : codes.get(number);
        if (c == null || c.expires < s.now() || !c.code.equals(code == null ? "" : code.trim())) {
            return false;
        }
        codes.remove(number);
        return true;
    }

    /** The account (not closed) whose mobile number is number, or null. */
    static User byMobile(State s, String number) {
        for (User u : s.users.values()) {
            if (!u.deleted && number != null && number.equals(u.mobileNumber)) {
                return u;
            }
        }
        return null;
    }

    /** At least 8 characters, a digit and a special character (the app's own rule). */
    static boolean passwordValid(String p) {
        return p != null && p.length() >= 8 && p.matches(".*[0-9].*") && p.matches(".*[^A-Za-z0-9\\s].*");
    }
}
