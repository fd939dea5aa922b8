// Part of the stand-in for the app's backend, which can't be had: the user's own profile.
package standin;

import com.google.gson.JsonObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

/**
 * Account/UpdateBasicInfo, UpdateContactInfo, UpdateAddressInfo, UpdateOtherInfo, UpdateProfilePhoto,
 * RemoveProfilePhoto, UnSubscribeProfile; the stored photos under photos/. Every change is to the caller's
 * own account (the cookie user).
 */
final class ProfileEndpoints implements Endpoints {

    static final String PHOTOS = "photos/";
    private static final int THUMB_SIZE = 120;

    /** Uploaded photos by file name under photos/ (lower case). */
    static final class Photos {
        final Map<String, byte[]> files = new HashMap<>();
    }

    @Override
    public void register(Routes r) {
        final State s = r.state();
        r.files(PHOTOS, q -> {
            byte[] jpeg = s.part(Photos.class).files.get(q.route().substring(PHOTOS.length()));
            return jpeg == null ? null : new Routes.File("image/jpeg", jpeg);
        });
        r.auth("Account/UpdateBasicInfo", q -> {
            User u = q.user();
            String first = q.str("FirstName", "");
            String last = q.str("LastName", "");
            String name = q.str("UserName", u.userName);
            int gender = q.integer("GenderID", -1);
            if (first.isEmpty() || last.isEmpty()) {
                return Json.refuse("Please enter your first and last name.");
            }
            User owner = s.findUser(name);
            if (owner != null && owner != u) {
                return Json.refuse("The user name " + name + " is already taken.");
            }
            if (gender < 0 || gender > Seed.GENDERS.length) {
                return Json.refuse("Please choose a gender.");
            }
            Long born = date(q.str("Birthdate", ""));
            if (born == null) {
                return Json.refuse("Please enter a valid birth date (MM-dd-yyyy).");
            }
            if (born > s.now()) {
                return Json.refuse("The birth date can't be in the future.");
            }
            u.firstName = first;
            u.lastName = last;
            u.userName = name;
            u.genderId = gender;
            u.birthdate = q.str("Birthdate").trim();
            return Json.ok("Your basic information has been updated.");
        });
        r.auth("Account/UpdateContactInfo", q -> {
            q.user().otherPhone = q.str("OtherPhone", "");
            return Json.ok("Your contact information has been updated.");
        });
        r.auth("Account/UpdateAddressInfo", q -> {
            User u = q.user();
            String state = q.str("StateID", "");
            int stateId = state.isEmpty() ? 0 : q.integer("StateID", -1);
            int countryId = q.integer("CountryID", 1);
            if (q.str("PostalCode", "").isEmpty()) {
                return Json.refuse("PostalCode is mandatory");
            }
            if (Seed.name(Seed.STATES, stateId) == null && stateId != 0) {
                return Json.refuse("Unknown state: " + state);
            }
            if (Seed.name(Seed.COUNTRIES, countryId) == null) {
                return Json.refuse("Unknown country: " + countryId);
            }
            u.address1 = q.str("Address1", "");
            u.address2 = q.str("Address2", "");
            u.city = q.str("City", "");
            u.postalCode = q.str("PostalCode", "");
            u.stateId = stateId;
            u.countryId = countryId;
            return Json.ok("Your address has been updated.");
        });
        r.auth("Account/UpdateOtherInfo", q -> {
            User u = q.user();
            if (!"2".equals(s.options.stationType)) {
                if (q.str("ArtistName", "").isEmpty()) {
                    return Json.refuse("Favorite Artist Name is mandatory");
                }
                u.artistName = q.str("ArtistName", "");
                return Json.ok("Your favorite artist has been updated.");
            }
            return otherInfo(s, q, u);
        });
        r.auth("Account/UpdateProfilePhoto", q -> {
            User u = q.user();
            String data = q.str("ImgDataUrl", "");
            byte[] jpeg;
            try {
                jpeg = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
            } catch (IllegalArgumentException e) {
                jpeg = new byte[0];
            }
            BufferedImage image = jpeg.length > 3 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8
                    ? ImageIO.read(new ByteArrayInputStream(jpeg)) : null;
            if (image == null) {
                return Json.refuse("The picture must be a JPEG image.");
            }
            Photos photos = s.part(Photos.class);
            removePhoto(s, u);
            String name = u.id + "-" + s.nextId();
            photos.files.put(name + ".jpg", jpeg);
            photos.files.put(name + "-thumb.jpg", thumb(image));
            u.photoProfilePath = s.url(PHOTOS + name + ".jpg");
            u.photoThumbPath = s.url(PHOTOS + name + "-thumb.jpg");
            return Json.ok("Your profile photo has been updated.");
        });
        r.auth("Account/RemoveProfilePhoto", q -> {
            User u = q.user();
            if (!User.filled(u.photoProfilePath) && !User.filled(u.photoThumbPath)) {
                return Json.refuse("There is no profile photo to remove.");
            }
            removePhoto(s, u);
            u.photoProfilePath = null;
            u.photoThumbPath = null;
            return Json.ok("Your profile photo has been removed.");
        });
        r.auth("Account/UnSubscribeProfile", q -> {
            if (!q.bool("IsDeleted", false)) {
                return Json.refuse("Nothing to change.");
            }
            User u = q.user();
            u.deleted = true;
            s.endSessions(u);
            return Json.ok("Your account has been unsubscribed.");
        });
    }

    /** Station type "2": motorcycle, dealership and, for station ids 30/31, the campaign fields. */
    private static JsonObject otherInfo(State s, Request q, User u) {
        String station = s.options.stationId;
        boolean campaign = "30".equals(station) || "31".equals(station);
        int vehicle = q.integer("VehicleID", -1);
        int dealer = q.integer("DealerShipID", -1);
        if (Seed.name(Seed.MOTORCYCLES, vehicle) == null && !("30".equals(station) && vehicle == 0)) {
            return Json.refuse("Select any motorcycle");
        }
        if (Seed.name(Seed.DEALERSHIPS, dealer) == null) {
            return Json.refuse("Select any dealership");
        }
        String events = q.str("RollingEventTypeIds", "");
        int owner = q.integer("IsOwner", 0);
        int purchase = q.integer("TimetoPurchaseMotorcycle", 0);
        if (campaign) {
            if (q.str("VoucherNumber", "").isEmpty()) {
                return Json.refuse("Enter your voucher number");
            }
            if (owner != 1 && owner != 2) {
                return Json.refuse("Select an ownership");
            }
            if (purchase < 1 || purchase > 6) {
                return Json.refuse("Please select motorcycle purchase time");
            }
            if ("30".equals(station) && events.isEmpty()) {
                return Json.refuse("Select any events");
            }
            for (String id : events.isEmpty() ? new String[0] : events.split(",")) {
                if (!id.trim().matches("\\d+") || Seed.name(Seed.ROLLING_EVENT_TYPES, Integer.parseInt(id.trim())) == null) {
                    return Json.refuse("Unknown event type: " + id);
                }
            }
        }
        u.vehicleId = vehicle;
        u.dealerShipId = dealer;
        u.voucherNumber = q.str("VoucherNumber", "");
        if (campaign) {
            u.isOwner = owner;
            u.timetoPurchaseMotorcycle = purchase;
            u.rollingEventTypeIds = events.replace(" ", "");
            u.isHogMember = q.bool("IsHOGMember", u.isHogMember);
            u.hasLicense = q.bool("HasLicense", u.hasLicense);
            u.isMailEnabled = q.bool("IsMailEnabled", u.isMailEnabled);
        }
        return Json.ok("Your information has been updated.");
    }

    private static void removePhoto(State s, User u) {
        for (String path : new String[]{u.photoProfilePath, u.photoThumbPath}) {
            if (path != null && path.startsWith(s.url(PHOTOS))) {
                s.part(Photos.class).files.remove(path.substring(s.url(PHOTOS).length()).toLowerCase());
            }
        }
    }

    private static byte[] thumb(BufferedImage image) throws IOException {
        int largest = Math.max(image.getWidth(), image.getHeight());
        int w = Math.max(1, image.getWidth() * THUMB_SIZE / largest);
        int h = Math.max(1, image.getHeight() * THUMB_SIZE / largest);
        BufferedImage small = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(small, "jpg", out);
        return out.toByteArray();
    }

    /** "MM-dd-yyyy" (UTC) as millis, or null when not a real date. */
    private static Long date(String text) {
        SimpleDateFormat f = new SimpleDateFormat("MM-dd-yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        f.setLenient(false);
        try {
            return text.matches("\\d{2}-\\d{2}-\\d{4}") ? f.parse(text).getTime() : null;
        } catch (ParseException e) {
            return null;
        }
    }
}
