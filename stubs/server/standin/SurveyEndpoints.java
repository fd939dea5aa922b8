// Part of the stand-in for the app's backend, which can't be had: surveys.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Survey/Available, Survey/Detail, survey/Participate. */
public final class SurveyEndpoints implements Endpoints {

    /** The surveys and their answers. */
    public static final class SurveyData {
        public final List<Survey> surveys = new ArrayList<>();

        SurveyData() {
        }

        public Survey survey(int id) {
            for (Survey v : surveys) {
                if (v.id == id) {
                    return v;
                }
            }
            return null;
        }
    }

    public static final class Survey {
        public final int id;
        public final String title;
        public final int points;
        public final long start;
        public final long end;
        public final List<Question> questions = new ArrayList<>();
        /** User id -> the answers stored for that user, one per question. */
        public final Map<String, JsonArray> answers = new LinkedHashMap<>();

        Survey(int id, String title, int points, long start, long end) {
            this.id = id;
            this.title = title;
            this.points = points;
            this.start = start;
            this.end = end;
        }

        Survey ask(String type, String text, String options, boolean other, String minDesc, String maxDesc) {
            questions.add(new Question(id * 100 + questions.size() + 1, type, text, options, other, minDesc, maxDesc,
                    questions.size() + 1));
            return this;
        }
    }

    public static final class Question {
        public final int id;
        public final String type;
        public final String text;
        public final String options;
        public final boolean other;
        public final String minDesc;
        public final String maxDesc;
        public final int order;

        Question(int id, String type, String text, String options, boolean other, String minDesc, String maxDesc, int order) {
            this.id = id;
            this.type = type;
            this.text = text;
            this.options = options;
            this.other = other;
            this.minDesc = minDesc;
            this.maxDesc = maxDesc;
            this.order = order;
        }
    }

    public static final int LISTENER_SURVEY = 301;
    public static final int RIDE_SURVEY = 302;

    static void seed(State s, SurveyData d) {
        long day = 24 * 3600 * 1000L;
        long now = s.now();
        d.surveys.add(new Survey(LISTENER_SURVEY, "Listener Favorites", 30, now - 5 * day, now + 30 * day)
                .ask("YesOrNo", "Do you listen to us every day?", null, false, null, null)
                .ask("RatingScale", "How do you rate the morning show?", null, false, "Poor", "Excellent")
                .ask("MultipleChoiceSelectOnlyOne", "Which show do you like best?", "Morning Drive|Midday Mix|Night Ride", true, null, null)
                .ask("MultipleChoiceSelectMultiple", "Which kinds of music do you enjoy?", "Rock|Country|Blues", true, null, null));
        d.surveys.add(new Survey(RIDE_SURVEY, "Weekend Ride Plans", 20, now - day, now + 10 * day)
                .ask("YesOrNo", "Are you riding this weekend?", null, false, null, null)
                .ask("MultipleChoiceSelectOnlyOne", "How far will you ride?", "Under 50 miles|50 to 150 miles|Over 150 miles", false, null, null));
        d.surveys.add(new Survey(303, "Last Year's Rally", 25, now - 400 * day, now - 300 * day)
                .ask("YesOrNo", "Did you attend the rally?", null, false, null, null));
    }

    @Override
    public void register(Routes r) {
        final State s = r.state();
        final SurveyData d = s.part(SurveyData.class);
        seed(s, d);
        r.auth("Survey/Available", q -> {
            List<JsonObject> open = new ArrayList<>();
            for (Survey v : d.surveys) {
                if (v.start <= s.now() && s.now() < v.end && !v.answers.containsKey(q.user().id)) {
                    open.add(Json.obj("SurveyID", v.id, "Title", v.title, "Points", v.points,
                            "StartDateTime", Json.utc(v.start, Json.ISO), "EndDateTime", Json.utc(v.end, Json.ISO),
                            "QuestionCount", v.questions.size(), "Replies", v.answers.size()));
                }
            }
            if (open.isEmpty()) {
                return Json.refuse("No surveys are available right now.");
            }
            return Json.put(Json.ok(), "TotalCount", open.size(), "surveyList", Json.array(q.page(open)));
        });
        r.auth("Survey/Detail", q -> {
            Survey v = d.survey(q.integer("SurveyID", 0));
            if (v == null) {
                return Json.refuse("Survey not found.");
            }
            List<JsonObject> questions = new ArrayList<>();
            for (Question k : v.questions) {
                questions.add(Json.obj("SurveyQuestionID", k.id, "QuestionTypeName", k.type, "Question", k.text,
                        "MultipleChoiceOptions", k.options, "MultipleChoiceOther", String.valueOf(k.other),
                        "RatingScaleMin", 1, "RatingScaleMinDesc", k.minDesc, "RatingScaleMax", 5,
                        "RatingScaleMaxDesc", k.maxDesc, "SurveyTitle", v.title, "OrderId", k.order));
            }
            return Json.put(Json.ok(), "SurveyId", v.id, "SurveyTitle", v.title, "SurveyQuestionList", Json.array(questions));
        });
        r.auth("survey/Participate", q -> {
            Survey v = d.survey(q.integer("SurveyID", 0));
            if (v == null || v.start > s.now() || s.now() >= v.end) {
                return Json.refuse("This survey is not open.");
            }
            if (v.answers.containsKey(q.user().id)) {
                return Json.refuse("You have already taken this survey.");
            }
            JsonArray sent = q.json() != null && q.json().get("SurveyAnswerList") != null
                    && q.json().get("SurveyAnswerList").isJsonArray() ? q.json().getAsJsonArray("SurveyAnswerList") : new JsonArray();
            JsonArray stored = new JsonArray();
            for (Question k : v.questions) {
                JsonObject a = answerTo(sent, k.id);
                if (a == null || !answered(k, a)) {
                    return Json.refuse("Please answer all the questions");
                }
                String choice = text(a, "MultipleChoice");
                stored.add(Json.obj("SurveyQuestionID", k.id, "TrueFalse", k.type.equals("YesOrNo") && a.get("TrueFalse").getAsBoolean(),
                        "RatingScale", k.type.equals("RatingScale") ? a.get("RatingScale").getAsInt() : 0,
                        "MultipleChoice", k.type.startsWith("MultipleChoice") ? choice : "",
                        "MultipleChoiceOther", ("|" + choice + "|").contains("|Other|") ? text(a, "MultipleChoiceOther") : ""));
            }
            v.answers.put(q.user().id, stored);
            s.award(q.user(), v.points, "Survey", v.title);
            return Json.ok("Thank you for taking the survey. " + v.points + " points have been added.");
        });
    }

    private static JsonObject answerTo(JsonArray sent, int questionId) {
        for (JsonElement e : sent) {
            if (e.isJsonObject() && String.valueOf(questionId).equals(text(e.getAsJsonObject(), "SurveyQuestionID"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean answered(Question k, JsonObject a) {
        switch (k.type) {
            case "YesOrNo":
                return a.has("TrueFalse") && a.get("TrueFalse").isJsonPrimitive();
            case "RatingScale":
                return a.has("RatingScale") && a.get("RatingScale").isJsonPrimitive() && a.get("RatingScale").getAsInt() >= 1;
            default:
                return !text(a, "MultipleChoice").isEmpty();
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }
}
