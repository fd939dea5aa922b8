/*
 * Drives the surveys screen from the home's surveys button against the test server, whose station
 * mode is chosen by options(). surveys(home) taps the button, checks the class of the opened
 * activity and waits until its list is bound. The first test reads the two listed survey rows. The
 * second opens the first survey and shows that submit is refused while questions are unanswered.
 * It then answers all four, reads the stored answers and the demo user's first credit while
 * holding the server state's monitor, and reopens the list, which then holds one survey.
 */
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

import org.junit.Test;

import standin.Options;
import standin.Seed;
import standin.SurveyEndpoints;
import standin.User;

import static org.junit.Assert.assertEquals;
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
        // count gives -1 until the list has an adapter, so this waits until the list is bound,
        // even if it comes back empty.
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
        // Four rows are expected: a yes/no question, a rating, a single choice and a multiple
        // choice, as the stored answers checked below show.
        waitFor("the questions", () -> count(questions) == 4);

        View several = row(questions, 3);
        // Only the multiple-choice row is answered at this point, so the submit that follows must
        // be refused with the toast.
        labelled(several, CheckBox.class, "Rock").performClick();
        details.findViewById(R.id.submit).performClick();
        waitForToast("Please answer all the questions");

        row(questions, 0).findViewById(R.id.yesButton).performClick();
        ((RatingBar) row(questions, 1).findViewById(R.id.ratingBar)).setRating(4f);
        labelled(row(questions, 2), RadioButton.class, "Midday Mix").performClick();
        // Tapping Other twice leaves it unticked, so with Rock and Blues ticked the stored choice
        // must be "Rock|Blues", without Other.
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
            // earned.get(0) is taken to be the survey credit, so the survey must be the demo
            // user's first credit; its 30 matches the "30 POINTS" shown in the list.
            User.Points credit = server.state().user(Seed.DEMO_ID).earned.get(0);
            assertEquals("Survey 30 Listener Favorites", credit.action + " " + credit.points + " " + credit.details);
        }
        // Reopening from the same home must now list only Weekend Ride Plans, so an answered
        // survey drops out of the user's list.
        Activity again = surveys(home);
        assertEquals(1, count(list(again)));
        assertEquals("Weekend Ride Plans", text(row(list(again), 0), R.id.surveys));
    }
}
