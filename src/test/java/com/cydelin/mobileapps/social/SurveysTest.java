package com.cydelin.mobileapps.social;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.SurveyDetails;
import com.cydelin.mobileapps.SurveysActivity;
import com.cydelin.mobileapps.api.ApplicationDelegate;
import com.cydelin.mobileapps.api.SurveysAPI;
import com.cydelin.mobileapps.pojos.SurveyAnswerList;
import com.cydelin.mobileapps.pojos.SurveyDetailsAnswers;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.Options;
import standin.Seed;
import standin.SurveyEndpoints;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SurveysTest extends SocialTest {

    /** The home shows its bottom bar with the surveys button in the campaign station mode. */
    @Override
    protected Options options() {
        return new Options().station("2", "31");
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    private static Activity surveys(Activity home) {
        home.findViewById(R.id.surveysBtn).performClick();
        Activity surveys = follow(home);
        assertEquals(SurveysActivity.class, surveys.getClass());
        waitFor("the surveys", () -> count(list(surveys)) >= 0);
        return surveys;
    }

    @Test
    public void theHomeSurveysButtonListsTheOpenSurveysWithTheirPoints() {
        Activity surveys = surveys(home());

        assertEquals(2, count(list(surveys)));
        View first = row(list(surveys), 0);
        assertEquals("Listener Favorites", text(first, R.id.surveys));
        assertEquals("30 POINTS", text(first, R.id.surveys_points));
        assertEquals("Weekend Ride Plans", text(row(list(surveys), 1), R.id.surveys));
    }

    @Test
    public void aSurveyIsRefusedUntilEveryQuestionIsAnsweredThenStoredOnceWithItsPoints() {
        Activity home = home();
        Activity surveys = surveys(home);
        row(list(surveys), 0).performClick();
        Activity details = follow(surveys);
        assertEquals(SurveyDetails.class, details.getClass());
        RecyclerView questions = list(details);
        waitFor("the questions", () -> count(questions) == 4);

        details.findViewById(R.id.submit).performClick();
        waitFor("the refusal", () -> "Please answer all the questions".equals(ShadowToast.getTextOfLatestToast()));

        row(questions, 0).findViewById(R.id.yesButton).performClick();
        ((RatingBar) row(questions, 1).findViewById(R.id.ratingBar)).setRating(4f);
        labelled(row(questions, 2), RadioButton.class, "Midday Mix").performClick();
        View several = row(questions, 3);
        labelled(several, CheckBox.class, "Rock").performClick();
        labelled(several, CheckBox.class, "Other").performClick();
        labelled(several, CheckBox.class, "Other").performClick();
        labelled(several, CheckBox.class, "Blues").performClick();
        details.findViewById(R.id.submit).performClick();
        waitFor("the survey to close", details::isFinishing);

        synchronized (server.state()) {
            SurveyEndpoints.Survey survey = server.state().part(SurveyEndpoints.SurveyData.class)
                    .survey(SurveyEndpoints.LISTENER_SURVEY);
            String answers = survey.answers.get(Seed.DEMO_ID).toString();
            assertTrue(answers, answers.contains("\"TrueFalse\":true") && answers.contains("\"RatingScale\":4")
                    && answers.contains("\"MultipleChoice\":\"Midday Mix\"") && answers.contains("\"MultipleChoice\":\"Rock|Blues\""));
            User.Points credit = server.state().user(Seed.DEMO_ID).earned.get(0);
            assertEquals("Survey 30 Listener Favorites", credit.action + " " + credit.points + " " + credit.details);
        }
        Activity again = surveys(home);
        assertEquals(1, count(list(again)));
        assertEquals("Weekend Ride Plans", text(row(list(again), 0), R.id.surveys));
    }

    private static SurveyAnswerList answer(int question, String choice, int rating) {
        SurveyAnswerList a = new SurveyAnswerList();
        a.setSurveyQuestionID("" + question);
        a.setMultipleChoice(choice);
        a.setMultipleChoiceOther("false");
        a.setRatingScale(rating);
        a.setTrueFalse(true);
        return a;
    }

    private static String participate(int survey, SurveyAnswerList... answers) throws Exception {
        SurveyDetailsAnswers body = new SurveyDetailsAnswers();
        body.setSurveyID(survey);
        body.setSurveyAnswerList(Arrays.asList(answers));
        return ApplicationDelegate.getClient().create(SurveysAPI.class).paricipateSurvey(body).execute()
                .body().getResult().getStatusDescription();
    }

    @Test
    public void aSurveyIsTakenOnceOnlyWhileOpenAndWithEveryQuestionAnswered() throws Exception {
        home();
        int listener = SurveyEndpoints.LISTENER_SURVEY * 100;
        int ride = SurveyEndpoints.RIDE_SURVEY * 100;

        assertEquals("Please answer all the questions", participate(SurveyEndpoints.LISTENER_SURVEY, answer(listener + 1, "", 0),
                answer(listener + 2, "", 4), answer(listener + 3, "Night Ride", 0)));
        assertEquals("Please answer all the questions", participate(SurveyEndpoints.LISTENER_SURVEY, answer(listener + 1, "", 0),
                answer(listener + 2, "", 0), answer(listener + 3, "Night Ride", 0), answer(listener + 4, "Blues", 0)));
        assertEquals("This survey is not open.", participate(303, answer(30301, "", 0)));
        assertTrue(participate(SurveyEndpoints.RIDE_SURVEY, answer(ride + 1, "", 0), answer(ride + 2, "Over 150 miles", 0))
                .startsWith("Thank you"));
        assertEquals("You have already taken this survey.",
                participate(SurveyEndpoints.RIDE_SURVEY, answer(ride + 1, "", 0), answer(ride + 2, "Under 50 miles", 0)));

        synchronized (server.state()) {
            SurveyEndpoints.SurveyData data = server.state().part(SurveyEndpoints.SurveyData.class);
            assertFalse(data.survey(SurveyEndpoints.LISTENER_SURVEY).answers.containsKey(Seed.DEMO_ID));
            assertTrue(data.survey(SurveyEndpoints.RIDE_SURVEY).answers.get(Seed.DEMO_ID).toString().contains("Over 150 miles"));
            int credits = 0;
            for (User.Points p : server.state().user(Seed.DEMO_ID).earned) {
                credits += p.action.equals("Survey") && p.details.equals("Weekend Ride Plans") ? 1 : 0;
            }
            assertEquals(1, credits);
        }
    }
}
