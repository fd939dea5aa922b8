// Part of the stand-in for the app's backend, which can't be had: sign-up and the migration of old accounts.
package standin;

import java.util.Arrays;

/**
 * Account/MobileVerificationForSignUp, Account/VerifyForSignUp, account/IsUserNameAvailable,
 * account/IsEmailAvailable, Account/Registration (a new user; with UserID, the update of that old account).
 */
final class SignUpEndpoints implements Endpoints {

    @Override
    public void register(Routes r) {
        final State s = r.state();
        final AccountCodes codes = s.part(AccountCodes.class);
        r.add("Account/MobileVerificationForSignUp", q -> {
            String number = q.str("MobileNumber", "");
            if (!number.matches("[0-9]{10}")) {
                return Json.refuse("Please enter a valid mobile number.");
            }
            String full = AccountCodes.key(q.str("ISDCode"), number);
            User owner = AccountCodes.byMobile(s, full);
            if (owner != null && owner != q.user()) {
                return Json.refuse("This mobile number is already registered with another account.");
            }
            codes.send(s, codes.signUpCodes, full);
            return Json.put(Json.ok("A one time code has been sent to your mobile number."), "MobileWithISDCode", full);
        });
        r.add("Account/VerifyForSignUp", q -> {
            String full = AccountCodes.key(q.str("ISDCode"), q.str("MobileNumber"));
            if (!codes.check(s, codes.signUpCodes, full, q.str("Otp"))) {
                return Json.refuse("Incorrect one time code (or) one time code expired.");
            }
            codes.verifiedNumbers.add(full);
            return Json.ok("Your mobile number has been verified.");
        });
        r.add("account/IsUserNameAvailable", q -> {
            String name = q.str("UserName", "");
            if (name.isEmpty() || name.matches(".*\\s.*")) {
                return Json.refuse("Please enter a user name of one word, without spaces.");
            }
            return taken(s, name, q.user()) ? Json.refuse("This user name is already taken.") : Json.ok("User name is available.");
        });
        r.add("account/IsEmailAvailable", q -> emailTaken(s, q.str("Email", ""), q.user())
                ? Json.refuse("This e-mail address is already registered.") : Json.ok("E-mail is available."));
        r.add("Account/Registration", q -> {
            String userId = q.str("UserID", "");
            User target = null;
            if (!userId.isEmpty()) {
                target = s.user(userId);
                if (target == null || target.deleted || target != q.user()) {
                    return Json.pleaseLogin();
                }
            }
            String name = q.str("UserName", "");
            String password = q.str("Password", "");
            String mobile = AccountCodes.key(null, q.str("MobileNumber"));
            String email = q.str("Email", "");
            if (target == null) {
                User same = s.findUser(name);
                if (same != null && name.equalsIgnoreCase(same.userName) && password.equals(same.password)
                        && email.equalsIgnoreCase(same.email) && mobile != null && mobile.equals(same.mobileNumber)) {
                    return Json.put(Json.ok("You have successfully registered."), "UserID", same.id);
                }
            }
            if (name.isEmpty() || name.matches(".*\\s.*")) {
                return Json.refuse("Please enter a user name of one word, without spaces.");
            }
            if (taken(s, name, target)) {
                return Json.refuse("This user name is already taken.");
            }
            if (!AccountCodes.passwordValid(password)) {
                return Json.refuse("Password should be a minimum of 8 characters and contain at least 1 special character and 1 number");
            }
            if (!password.equals(q.str("ConfirmPassword"))) {
                return Json.refuse("Passwords do not match");
            }
            if (email.isEmpty() || emailTaken(s, email, target)) {
                return Json.refuse(email.isEmpty() ? "Please enter your e-mail address." : "This e-mail address is already registered.");
            }
            if (mobile == null || !(codes.verifiedNumbers.contains(mobile) || target != null && mobile.equals(target.mobileNumber))) {
                return Json.refuse("Please verify your mobile number first.");
            }
            User owner = AccountCodes.byMobile(s, mobile);
            if (owner != null && owner != target) {
                return Json.refuse("This mobile number is already registered with another account.");
            }
            String birthdate = q.str("Birthdate", "");
            User age = new User("");
            age.birthdate = birthdate;
            if (!birthdate.matches("[0-9]{2}-[0-9]{2}-[0-9]{4}") || age.age(s.now()) < 13) {
                return Json.refuse("You must be at least 13 years old to enroll.");
            }
            if (q.str("FirstName", "").isEmpty() || q.str("LastName", "").isEmpty()) {
                return Json.refuse("Please enter your first and last name.");
            }
            User u = target == null ? s.addUser() : target;
            u.userName = name;
            u.password = password;
            u.email = email;
            u.mobileNumber = mobile;
            u.firstName = q.str("FirstName", "");
            u.lastName = q.str("LastName", "");
            u.birthdate = birthdate;
            u.postalCode = q.str("PostalCode", u.postalCode);
            int gender = q.integer("GenderID", 0);
            if (gender >= 1 && gender <= Seed.GENDERS.length) {
                u.genderId = gender;
            }
            u.artistName = q.str("ArtistName", u.artistName);
            if (!q.str("SecurityQuestion", "").isEmpty()) {
                u.securityQuestion = q.str("SecurityQuestion", "");
                u.securityAnswer = q.str("SecurityAnswer", "");
            }
            u.vehicleId = listId(q, "VehicleID", Seed.MOTORCYCLES, u.vehicleId);
            u.dealerShipId = listId(q, "DealerShipID", Seed.DEALERSHIPS, u.dealerShipId);
            u.voucherNumber = q.str("VoucherNumber", u.voucherNumber);
            u.address1 = q.str("Address1", u.address1);
            u.address2 = q.str("Address2", u.address2);
            u.city = q.str("City", u.city);
            u.stateId = listId(q, "StateID", Seed.STATES, u.stateId);
            u.countryId = u.stateId > 0 ? 1 : u.countryId;
            u.isHogMember = q.bool("IsHOGMember", u.isHogMember);
            u.hasLicense = q.bool("HasLicense", u.hasLicense);
            u.isMailEnabled = q.bool("IsMailEnabled", u.isMailEnabled);
            u.isTextEnabled = q.bool("IsTextEnabled", u.isTextEnabled);
            u.isOwner = q.integer("IsOwner", 0) == 1 ? 1 : q.integer("IsOwner", 0) == 2 ? 2 : u.isOwner;
            int purchase = q.integer("TimetoPurchaseMotorcycle", 0);
            u.timetoPurchaseMotorcycle = purchase >= 1 && purchase <= 6 ? purchase : u.timetoPurchaseMotorcycle;
            if (q.has("RollingEventTypeIds")) {
                u.rollingEventTypeIds = eventIds(q.str("RollingEventTypeIds", ""));
            }
            codes.verifiedNumbers.remove(mobile);
            return Json.put(Json.ok(target == null ? "You have successfully registered." : "Your profile has been updated."),
                    "UserID", u.id);
        });
    }

    /** Another account than self has this user name or e-mail (which also logs in). */
    static boolean taken(State s, String name, User self) {
        for (User u : s.users.values()) {
            if (u != self && (name.equalsIgnoreCase(u.userName) || name.equalsIgnoreCase(u.email))) {
                return true;
            }
        }
        return false;
    }

    /** Another account than self has exactly this e-mail; any other text is free. */
    static boolean emailTaken(State s, String email, User self) {
        for (User u : s.users.values()) {
            if (u != self && !email.isEmpty() && email.equalsIgnoreCase(u.email)) {
                return true;
            }
        }
        return false;
    }

    /** The 1-based id of a list entry sent under key, or def when absent or out of range. */
    private static int listId(Request q, String key, String[] list, int def) {
        int id = q.integer(key, 0);
        return id >= 1 && id <= list.length ? id : def;
    }

    /** The known rolling event type ids of a "1,3" list, comma-joined. */
    private static String eventIds(String ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids.split(",")) {
            String t = id.trim();
            if (t.matches("[0-9]+") && Seed.name(Seed.ROLLING_EVENT_TYPES, Integer.parseInt(t)) != null
                    && !Arrays.asList(b.toString().split(",")).contains(t)) {
                b.append(b.length() > 0 ? "," : "").append(t);
            }
        }
        return b.toString();
    }
}
