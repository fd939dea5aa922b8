/*
 * Runs the account migration on a station with default options. The migrated user logs in and
 * verifies a new number, then fills the five wizard pages, including a fourth page that asks for a
 * security question and a favourite artist. Finally the test checks that the server updated that
 * same user record in place.
 */
package com.cydelin.mobileapps.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Options;
import standin.Seed;
import standin.User;

import static org.junit.Assert.assertEquals;

/** The migration on a station of another type: step 4 asks the favourite artist and a security question. */
public class OtherStationMigrationTest extends AccountTest {

    /**
     * Replaces AccountTest's station "2"/"30" with plain defaults, which yields the other station
     * type whose step 4 differs.
     */
    @Override
    protected Options options() {
        return new Options();
    }

    @Test
    public void anOldAccountGivesItsArtistAndSecurityQuestionAndIsUpdatedInPlace() {
        // The screen this login reaches is the number screen, so it is handed straight to
        // verifyNumber.
        Activity flow = verifyNumber(logIn(Seed.MIGRATED_USER, Seed.MIGRATED_PASSWORD), "5559876543");
        View one = page(flow, 0);
        SignUpTest.text(one, R.id.newPassword, "Walker@2024");
        SignUpTest.text(one, R.id.confirmPassword, "Walker@2024");
        one.findViewById(R.id.username_flow).requestFocus();
        SignUpTest.text(one, R.id.username_flow, "lee_walker");
        one.findViewById(R.id.next_arrow_red).performClick();

        View two = page(flow, 1);
        SignUpTest.text(two, R.id.firsttName, "Lee");
        SignUpTest.text(two, R.id.lasttName, "Walker");
        SignUpTest.text(two, R.id.email_flows, Seed.MIGRATED_EMAIL);
        two.findViewById(R.id.next_arrow_red).performClick();

        View three = page(flow, 2);
        three.findViewById(R.id.female).performClick();
        three.findViewById(R.id.dob).performClick();
        // The date picker opens as the latest dialog; DatePicker counts months from zero, so month
        // 6 is July and the stored birthdate reads 07-04-1988.
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.datePicker1)).updateDate(1988, 6, 4);
        date.findViewById(R.id.button1).performClick();
        SignUpTest.text(three, R.id.postalcode, "03246");
        // The next arrow only turns visible once the page counts as complete, so the test waits
        // for it instead of tapping at once.
        waitFor("step 3 complete", () -> three.findViewById(R.id.next_arrow_red).getVisibility() == View.VISIBLE);
        three.findViewById(R.id.next_arrow_red).performClick();

        View four = page(flow, 3);
        Spinner questions = four.findViewById(R.id.questions_spinner);
        // The questions load from the server; the adapter must hold more than two items before
        // position 2 can be selected.
        waitFor("the security questions", () -> questions.getAdapter().getCount() > 2);
        questions.setSelection(2);
        SignUpTest.text(four, R.id.sign_up_security_answer, "Concord");
        SignUpTest.text(four, R.id.favoriteArtist, "The Mile Markers");
        waitFor("step 4 complete", () -> four.findViewById(R.id.next_arrow_red).getVisibility() == View.VISIBLE);
        four.findViewById(R.id.next_arrow_red).performClick();

        View five = page(flow, 4);
        ((CheckBox) five.findViewById(R.id.check_box)).setChecked(true);
        // For a migrated account the final button reads Update, not Sign Up.
        assertEquals("Update", ((Button) five.findViewById(R.id.next_enabled)).getText().toString());
        // The final button is found by id in the wizard activity's view tree, so tapAndFollow is
        // given the activity and not the page view.
        assertEquals(BottomNavigationPreLogin.class, tapAndFollow(flow, R.id.next_enabled).getClass());

        // Reads the server's state under its lock, as StandInTest.balance does.
        synchronized (server.state()) {
            User u = server.state().user(Seed.MIGRATED_ID);
            // genderId 2 comes from the female option, and the number is stored with +1 in front.
            assertEquals("lee_walker Walker@2024 +15559876543 2 07-04-1988",
                    u.userName + " " + u.password + " " + u.mobileNumber + " " + u.genderId + " " + u.birthdate);
            // The expected question is whatever text the spinner held at position 2, so the test
            // does not depend on the seeded wording.
            assertEquals("The Mile Markers|" + questions.getItemAtPosition(2) + "|Concord",
                    u.artistName + "|" + u.securityQuestion + "|" + u.securityAnswer);
        }
    }
}
