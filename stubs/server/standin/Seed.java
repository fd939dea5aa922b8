// Part of the stand-in for the app's backend, which can't be had: the data it starts with, in one place.
package standin;

/** Plain seeded values; tests may use these constants. Lookup ids are 1-based positions in the arrays. */
public final class Seed {

    public static final String STATION_TYPE = "1";
    public static final String STATION_ID = "1";
    public static final String STATION_PHONE = "5555550100";
    public static final String LOYALTY_NAME = "Listener Rewards";

    public static final String DEMO_ID = "1001";
    public static final String DEMO_USER = "demo";
    public static final String DEMO_PASSWORD = "Demo@1234";
    public static final String DEMO_EMAIL = "demo@example.com";
    public static final String DEMO_MOBILE = "+15555550101";
    public static final String DEMO_FIRST = "Dana";
    public static final String DEMO_LAST = "Miller";
    public static final String DEMO_QUESTION = "What was the name of your first pet?";
    public static final String DEMO_ANSWER = "Rex";
    public static final long DEMO_POINTS = 500;

    public static final String MIGRATED_ID = "1006";
    public static final String MIGRATED_USER = "legacy";
    public static final String MIGRATED_PASSWORD = "Legacy@1234";
    public static final String MIGRATED_EMAIL = "legacy@example.com";

    public static final String DELETED_USER = "closed";
    public static final String DELETED_PASSWORD = "Closed@1234";

    /** id, user name, password, e-mail, mobile, first name, last name, birthdate (MM-dd-yyyy), gender id, city, state. */
    static final String[][] USERS = {
            {DEMO_ID, DEMO_USER, DEMO_PASSWORD, DEMO_EMAIL, DEMO_MOBILE, DEMO_FIRST, DEMO_LAST, "04-12-1988", "2", "Austin", "Texas"},
            {"1002", "alice", "Alice@1234", "alice@example.com", "+15555550102", "Alice", "Johnson", "07-30-1992", "2", "Denver", "Colorado"},
            {"1003", "bob", "Bob@1234", "bob@example.com", "+15555550103", "Bob", "Smith", "01-05-1979", "1", "Tampa", "Florida"},
            {"1004", "carol", "Carol@1234", "carol@example.com", "+15555550104", "Carol", "Johnson", "11-20-1985", "2", "Reno", "Nevada"},
            {"1005", "dave", "Dave@1234", "dave@example.com", "+15555550105", "David", "Brown", "03-15-1990", "1", "Boise", "Idaho"},
            {MIGRATED_ID, MIGRATED_USER, MIGRATED_PASSWORD, MIGRATED_EMAIL, "-1", "Lee", "Walker", null, "0", null, null},
            {"1007", DELETED_USER, DELETED_PASSWORD, "closed@example.com", "+15555550107", "Chris", "Stone", "09-09-1980", "1", "Salem", "Oregon"},
    };

    public static final String[] GENDERS = {"Male", "Female", "Other"};
    public static final String[] COUNTRIES = {"United States"};
    public static final String[] STATES = {"Alabama", "Alaska", "Arizona", "Arkansas", "California", "Colorado",
            "Connecticut", "Delaware", "District of Columbia", "Florida", "Georgia", "Hawaii", "Idaho", "Illinois",
            "Indiana", "Iowa", "Kansas", "Kentucky", "Louisiana", "Maine", "Maryland", "Massachusetts", "Michigan",
            "Minnesota", "Mississippi", "Missouri", "Montana", "Nebraska", "Nevada", "New Hampshire", "New Jersey",
            "New Mexico", "New York", "North Carolina", "North Dakota", "Ohio", "Oklahoma", "Oregon", "Pennsylvania",
            "Rhode Island", "South Carolina", "South Dakota", "Tennessee", "Texas", "Utah", "Vermont", "Virginia",
            "Washington", "West Virginia", "Wisconsin", "Wyoming"};
    public static final String[] MOTORCYCLES = {"Touring", "Cruiser", "Sport", "Adventure", "Trike"};
    public static final String[] DEALERSHIPS = {"Lakeside Motorcycles", "Summit Powersports", "Harbor Cycle Center"};
    /** Exactly three: the sign-up step holds them in fixed arrays of three. */
    public static final String[] ROLLING_EVENT_TYPES = {"Rally", "Bike Night", "Charity Ride"};
    public static final String[] SECURITY_QUESTIONS = {DEMO_QUESTION, "In what city were you born?",
            "What is your mother's maiden name?", "What was the make of your first car?"};

    /** id, title, artist. */
    public static final String[][] SONGS = {
            {"5001", "Open Road Morning", "The Mile Markers"},
            {"5002", "Chrome and Thunder", "Hollow Pines"},
            {"5003", "Back Roads Home", "June Carter Lane"},
            {"5004", "Midnight Overpass", "Static Harbor"},
            {"5005", "Long Way Round", "The Drifters Union"},
            {"5006", "Saturday Sunrise", "Maple and Steel"},
    };

    private Seed() {
    }

    /** The name at 1-based position id, or null. */
    public static String name(String[] names, int id) {
        return id >= 1 && id <= names.length ? names[id - 1] : null;
    }

    static void users(State s) {
        long day = 24 * 3600 * 1000L;
        for (String[] r : USERS) {
            User u = new User(r[0]);
            u.userName = r[1];
            u.password = r[2];
            u.email = r[3];
            u.mobileNumber = r[4];
            u.firstName = r[5];
            u.lastName = r[6];
            u.birthdate = r[7];
            u.genderId = Integer.parseInt(r[8]);
            u.city = r[9];
            u.stateId = java.util.Arrays.asList(STATES).indexOf(r[10]) + 1;
            u.countryId = u.stateId > 0 ? 1 : 0;
            u.securityQuestion = SECURITY_QUESTIONS[1];
            u.securityAnswer = "Springfield";
            u.pushOptIn = true;
            // Each seeded user has a motorcycle and a dealership from the lists, as a sign-up there gives.
            u.vehicleId = s.users.size() % MOTORCYCLES.length + 1;
            u.dealerShipId = s.users.size() % DEALERSHIPS.length + 1;
            s.users.put(u.id, u);
        }
        User demo = s.users.get(DEMO_ID);
        demo.address1 = "120 Main Street";
        demo.address2 = "Apt 4";
        demo.postalCode = "78701";
        demo.otherPhone = "5555550199";
        demo.artistName = "The Mile Markers";
        demo.photoThumbPath = s.imageUrl();
        demo.photoProfilePath = s.imageUrl();
        demo.vehicleId = 1;
        demo.dealerShipId = 2;
        demo.voucherNumber = "V-1001";
        demo.timetoPurchaseMotorcycle = 6;
        demo.isOwner = 1;
        demo.isMailEnabled = true;
        demo.hasLicense = true;
        demo.rollingEventTypeIds = "1,2";
        demo.securityQuestion = DEMO_QUESTION;
        demo.securityAnswer = DEMO_ANSWER;
        demo.textOptIn = true;
        demo.locationOn = true;
        long now = s.now();
        s.award(demo, 250, "Sign Up Bonus", "Welcome to " + LOYALTY_NAME, now - 30 * day);
        s.award(demo, 150, "Survey", "Listener survey", now - 20 * day);
        s.award(demo, 100, "Check In", "Summer Bike Night", now - 10 * day);
        s.award(demo, 50, "Song Rating", "Open Road Morning", now - 2 * day);
        s.spend(demo, 50, "Auction", "Concert tickets", null, now - day);
        demo.friends.add("1002");
        s.users.get("1002").friends.add(DEMO_ID);
        s.users.get("1007").deleted = true;
    }
}
