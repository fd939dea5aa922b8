// Part of the stand-in for the app's backend, which can't be had: the fixed lists and the user's profile.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Genders, states, dealerships, motorcycles, rolling event types, security questions; Account/GetUserProfile. */
final class LookupEndpoints implements Endpoints {

    /** One row per name; its id is its 1-based position (the app uses it as a list index). */
    private static List<JsonObject> rows(String[] names, String idKey, String nameKey, boolean textId) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            rows.add(Json.obj(idKey, textId ? (Object) String.valueOf(i + 1) : (Object) (i + 1), nameKey, names[i]));
        }
        return rows;
    }

    @Override
    public void register(Routes r) {
        final State s = r.state();
        r.add("Account/GetGender", q -> {
            List<JsonObject> genders = new ArrayList<>();
            for (String g : Seed.GENDERS) {
                genders.add(Json.obj("Gender1", g));
            }
            return Json.put(Json.ok(), "resultGender", Json.array(genders));
        });
        r.add("Geographic/GetCountriesAndStates", q -> Json.put(Json.ok(),
                "stateList", Json.array(rows(Seed.STATES, "Value", "Text", true)),
                "countryList", Json.array(rows(Seed.COUNTRIES, "Value", "Text", true))));
        r.add("Account/GetDealerShips", q -> Json.put(Json.ok(),
                "dealerShips", Json.array(rows(Seed.DEALERSHIPS, "DealerShipID", "Name", false))));
        r.add("Account/GetMotorCycles", q -> Json.put(Json.ok(),
                "vehicles", Json.array(rows(Seed.MOTORCYCLES, "VehicleID", "Name", false))));
        r.add("Account/GetRollingEventTypes", q -> Json.put(Json.ok(),
                "rollingEventTypes", Json.array(rows(Seed.ROLLING_EVENT_TYPES, "RollingEventTypeID", "Name", true))));
        r.add("Account/GetSecurityQuestions", q -> {
            List<JsonObject> questions = new ArrayList<>();
            for (String question : Seed.SECURITY_QUESTIONS) {
                questions.add(Json.obj("Question", question));
            }
            return Json.put(Json.ok(), "questions", Json.array(questions));
        });
        r.auth("Account/GetUserProfile", q -> Json.put(Json.ok(), "userdetail", q.user().userdetail(s)));
    }
}
