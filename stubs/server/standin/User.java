// Part of the stand-in for the app's backend, which can't be had: one account and its profile.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** An account. Plain fields; read and change them only under the state's lock. */
public final class User {

    public final String id;
    public String userName;
    public String email;
    public String password;
    /** ISD code + number ("+15555550101"); "-1" = migrated account that must verify a mobile number. */
    public String mobileNumber;
    public String otherPhone;
    public String firstName;
    public String lastName;
    public String address1;
    public String address2;
    public String city;
    public String postalCode;
    /** 1-based positions in Seed.STATES / Seed.COUNTRIES / Seed.GENDERS; 0 = none. */
    public int stateId;
    public int countryId;
    public int genderId;
    /** "MM-dd-yyyy" or null. */
    public String birthdate;
    public String artistName;
    public String photoThumbPath;
    public String photoProfilePath;
    /** 1-based positions in Seed.MOTORCYCLES / Seed.DEALERSHIPS; 0 = none. */
    public int vehicleId;
    public int dealerShipId;
    public String voucherNumber;
    public int timetoPurchaseMotorcycle;
    /** 1 = owner, 2 = not. */
    public int isOwner = 2;
    public boolean isMailEnabled;
    public boolean hasLicense;
    public boolean isHogMember;
    public boolean isTextEnabled;
    /** Comma-joined 1-based positions in Seed.ROLLING_EVENT_TYPES, or "". */
    public String rollingEventTypeIds = "";
    public String securityQuestion;
    public String securityAnswer;
    public boolean deleted;
    public String deviceId;
    public boolean pushOptIn;
    public boolean textOptIn;
    public boolean locationOn;
    /** Points held by open bids; not spendable. */
    public long reserved;
    public final List<Points> earned = new ArrayList<>();
    public final List<Points> spent = new ArrayList<>();
    public final Set<String> friends = new LinkedHashSet<>();
    public final List<Notice> notices = new ArrayList<>();

    public User(String id) {
        this.id = id;
    }

    /** One row of the points ledger (earned or spent); extra holds rows' own keys (e.g. StationAuctionID). */
    public static final class Points {
        public final long time;
        public final long points;
        public final String action;
        public final String details;
        public final JsonObject extra;

        public Points(long time, long points, String action, String details, JsonObject extra) {
            this.time = time;
            this.points = points;
            this.action = action;
            this.details = details;
            this.extra = extra == null ? new JsonObject() : extra;
        }
    }

    /** One in-app notification; type is FriendRequest, AuctionBid, Auction or Event. */
    public static final class Notice {
        public final int id;
        public final long time;
        public final String type;
        public final int parentId;
        public final String message;
        public final String thumbUrl;
        public boolean read;

        public Notice(int id, long time, String type, int parentId, String message, String thumbUrl) {
            this.id = id;
            this.time = time;
            this.type = type;
            this.parentId = parentId;
            this.message = message;
            this.thumbUrl = thumbUrl;
        }
    }

    public boolean hasName() {
        return filled(firstName) && filled(lastName);
    }

    public String fullName() {
        return (firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName);
    }

    /** Whole years from birthdate to now, 0 when unknown. */
    public int age(long now) {
        if (!filled(birthdate)) {
            return 0;
        }
        String[] p = birthdate.split("-");
        String[] t = Json.utc(now, "MM-dd-yyyy").split("-");
        int years = Integer.parseInt(t[2]) - Integer.parseInt(p[2]);
        if ((t[0] + t[1]).compareTo(p[0] + p[1]) < 0) {
            years--;
        }
        return years;
    }

    /** Percentage of the profile's fields that are filled in. */
    public int profileScore() {
        Object[] fields = {firstName, lastName, email, "-1".equals(mobileNumber) ? null : mobileNumber, birthdate,
                genderId > 0 ? "g" : null, address1, city, stateId > 0 ? "s" : null, postalCode, photoThumbPath};
        int n = 0;
        for (Object f : fields) {
            if (f != null && filled(f.toString())) {
                n++;
            }
        }
        return n * 100 / fields.length;
    }

    /** The "userdetail" object of Account/Login and Account/GetUserProfile. */
    public JsonObject userdetail(State s) {
        String iso = null;
        if (filled(birthdate)) {
            String[] p = birthdate.split("-");
            iso = p[2] + "-" + p[0] + "-" + p[1] + "T00:00:00";
        }
        StringBuilder eventNames = new StringBuilder();
        for (String t : rollingEventTypeIds.split(",")) {
            if (filled(t)) {
                eventNames.append(eventNames.length() > 0 ? "," : "").append(Seed.name(Seed.ROLLING_EVENT_TYPES, Integer.parseInt(t.trim())));
            }
        }
        return Json.obj(
                "UserID", id, "UserName", userName, "FirstName", firstName, "LastName", lastName,
                "Email", email, "MobileNumber", mobileNumber, "OtherPhone", otherPhone,
                "Address1", address1, "Address2", address2, "City", city, "PostalCode", postalCode,
                "StateID", stateId, "StateName", Seed.name(Seed.STATES, stateId),
                "CountryID", countryId, "CountryName", Seed.name(Seed.COUNTRIES, countryId),
                "GenderID", genderId, "Gender", Seed.name(Seed.GENDERS, genderId),
                "Birthdate", iso, "BirthDateFormated", birthdate, "Age", age(s.now()),
                "ArtistName", artistName, "PhotoThumbPath", photoThumbPath, "PhotoProfilePath", photoProfilePath,
                "Totalpoints", String.valueOf(s.balance(this)), "ProfileScore", profileScore(),
                "VehicleID", vehicleId, "VehicleName", Seed.name(Seed.MOTORCYCLES, vehicleId),
                "DealerShipID", dealerShipId, "DealerName", Seed.name(Seed.DEALERSHIPS, dealerShipId),
                "VoucherNumber", voucherNumber, "TimetoPurchaseMotorcycle", timetoPurchaseMotorcycle,
                "IsOwner", isOwner, "IsMailEnabled", isMailEnabled, "HasLicense", hasLicense,
                "IsHOGMember", isHogMember, "IsTextEnabled", isTextEnabled,
                "RollingEventTypeId", rollingEventTypeIds, "RollingEventTypeName", eventNames.toString());
    }

    static boolean filled(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
