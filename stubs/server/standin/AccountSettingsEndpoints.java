// Part of the stand-in for the app's backend, which can't be had: the user's settings and change of password.
package standin;

/** settings/OptPushNotification, settings/OptTextMessage, Settings/LocationSetting, Account/ResetPassword. */
final class AccountSettingsEndpoints implements Endpoints {

    /**
     * Reads the field as text, with a missing one read as "". "true" or "false" in any letter case
     * gives a Boolean; anything else, such as "yes" or "", gives null so the caller can refuse it.
     */
    private static Boolean flag(Request q, String name) {
        String v = q.str(name, "");
        return v.equalsIgnoreCase("true") ? Boolean.TRUE : v.equalsIgnoreCase("false") ? Boolean.FALSE : null;
    }

    @Override
    public void register(Routes r) {
        // The three opt-in routes share one shape. They refuse when the flag is not a boolean;
        // otherwise they store it on the signed-in user and echo the new state.
        r.auth("settings/OptPushNotification", q -> {
            Boolean on = flag(q, "OptedIn");
            if (on == null) {
                return Json.refuse("OptedIn must be true or false.");
            }
            q.user().pushOptIn = on;
            return Json.ok(on ? "Push notifications turned on." : "Push notifications turned off.");
        });
        r.auth("settings/OptTextMessage", q -> {
            Boolean on = flag(q, "OptedIn");
            if (on == null) {
                return Json.refuse("OptedIn must be true or false.");
            }
            q.user().textOptIn = on;
            return Json.ok(on ? "Text messages turned on." : "Text messages turned off.");
        });
        r.auth("Settings/LocationSetting", q -> {
            Boolean on = flag(q, "IsLocationEnabled");
            if (on == null) {
                return Json.refuse("IsLocationEnabled must be true or false.");
            }
            q.user().locationOn = on;
            return Json.ok(on ? "Location turned on." : "Location turned off.");
        });
        // The checks run in this order and only the first failure is reported. For example, old
        // "abc12345!" with new and confirmation "abc12345!" passes the first four checks (9
        // characters, a digit, a "!") and is refused only by the last one.
        r.auth("Account/ResetPassword", q -> {
            User u = q.user();
            String old = q.str("OldPassword");
            String neu = q.str("NewPassword");
            if (old == null || old.isEmpty()) {
                return Json.refuse("Please enter your old password.");
            }
            if (!old.equals(u.password)) {
                return Json.refuse("The old password is incorrect.");
            }
            // passwordValid is false for null, so neu is known not to be null in the equals calls
            // below.
            if (!AccountCodes.passwordValid(neu)) {
                return Json.refuse("New Password should be a minimum of 8 characters and contain at least 1 special character and 1 number");
            }
            if (!neu.equals(q.str("ConfirmPassword"))) {
                return Json.refuse("Passwords do not match");
            }
            if (neu.equals(old)) {
                return Json.refuse("New Password can not be same as Old Password");
            }
            u.password = neu;
            return Json.ok("Your password has been changed.");
        });
    }
}
