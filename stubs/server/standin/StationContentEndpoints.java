// Part of the stand-in for the app's backend, which can't be had: banners, station links, contest rules.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Banner/MobileBanners, Banner/MobileBannerClick, mobilenavigation/ActiveMobileNavigation, Station/TermsAndConditions. */
public final class StationContentEndpoints implements Endpoints {

    public static final String TERMS_TITLE = "Contest Rules";
    /** What Station/CurrentPlayList answers while nothing is on air. */
    public static final String TAGLINE = "Your road music station";

    public static final class Banner {
        public final int id;
        /** 0 = a banner of the station itself, not placed by the portal. */
        public final int portalId;
        public final String title;
        /** Null = not clickable. */
        public final String navigateUrl;
        public int clicks;

        Banner(int id, int portalId, String title, String navigateUrl) {
            this.id = id;
            this.portalId = portalId;
            this.title = title;
            this.navigateUrl = navigateUrl;
        }
    }

    public static final class Link {
        public final int id;
        public final String name;
        public final String url;
        public final int order;
        public final boolean active;

        Link(int id, String name, String url, int order, boolean active) {
            this.id = id;
            this.name = name;
            this.url = url;
            this.order = order;
            this.active = active;
        }
    }

    /** The seeded banners (by id) and links, with the clicks counted. */
    public static final class Data {
        public final Map<Integer, Banner> banners = new LinkedHashMap<>();
        public final List<Link> links = new ArrayList<>();
        public String termsHtml = "<h2>" + TERMS_TITLE + "</h2><p>Listeners 18 and older may enter. One entry per person"
                + " per contest. Points have no cash value.</p><p>Details: <a href=\"https://www.example.com/rules\">"
                + "www.example.com/rules</a></p>";

        Data() {
            add(new Banner(201, 0, "Summer Concert Series", "https://www.example.com/concerts"));
            add(new Banner(202, 31, "Ride for a Cause", "https://www.example.com/charity-ride"));
            add(new Banner(203, 0, "Listen Every Morning", null));
            links.add(new Link(3, "Contact the Studio", "https://www.example.com/contact", 3, true));
            links.add(new Link(1, "Station Website", "https://www.example.com/", 1, true));
            links.add(new Link(4, "Old Schedule", "https://www.example.com/old-schedule", 4, false));
            links.add(new Link(2, "On-Air Schedule", "https://www.example.com/schedule", 2, true));
        }

        private void add(Banner b) {
            banners.put(b.id, b);
        }
    }

    @Override
    public void register(Routes r) {
        final State s = r.state();
        final Data d = s.part(Data.class);
        r.add("Banner/MobileBanners", q -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Banner b : d.banners.values()) {
                rows.add(Json.obj("BannerId", b.id, "PortalMobileBannerId", b.portalId, "Title", b.title,
                        "ImageUrl", s.url("files/banner-" + b.id + ".png"), "ThumbUrl", s.url("files/banner-" + b.id + "-thumb.png"),
                        "NavigateUrl", b.navigateUrl, "Description", b.title));
            }
            return Json.put(Json.ok(), "banners", Json.array(rows));
        });
        r.add("Banner/MobileBannerClick", q -> {
            Banner b = d.banners.get(q.integer("BannerId", -1));
            if (b == null) {
                return Json.refuse("Banner not found.");
            }
            if (q.integer("PortalMobileBannerId", 0) != b.portalId) {
                return Json.refuse("The banner does not belong to that placement.");
            }
            b.clicks++;
            return Json.ok("Click recorded.");
        });
        r.add("mobilenavigation/ActiveMobileNavigation", q -> {
            List<Link> active = new ArrayList<>();
            for (Link l : d.links) {
                if (l.active) {
                    active.add(l);
                }
            }
            active.sort((a, b) -> Integer.compare(a.order, b.order));
            List<JsonObject> rows = new ArrayList<>();
            for (Link l : active) {
                rows.add(Json.obj("MobileStationID", l.id, "LinkName", l.name, "LinkNavigationUrl", l.url, "OrderID", l.order));
            }
            return Json.put(Json.ok(), "mobileNavigationList", Json.array(rows));
        });
        r.add("Station/TermsAndConditions", q -> Json.put(Json.ok(), "termAndCondition", d.termsHtml));
    }
}
