/*
 * Walks a new user and a migrated user through the five-page sign-up wizard on station "2"/"30"
 * and checks the user record the server ends up storing. fillSteps fills pages 0 to 4 in order,
 * waiting through page() for each one to show and for the spinners filled from the server, and
 * returns page 4 with its terms box checked. Each test then taps the final button, follows it to
 * the home screen, and reads the server's state under its lock.
 */
package com.cydelin.mobileapps.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.sign_up.SignUPNewFlow;
import com.cydelin.mobileapps.utils.SessionManagement;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.Seed;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SignUpTest extends AccountTest {

    /**
     * Ten digits without the ISD code; the server stores it as "+1" + NUMBER.
     */
    static final String NUMBER = "5551234567";

    /**
     * Package-visible so that OtherStationMigrationTest fills page fields the same way.
     */
    static void text(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Steps 1-4 of the wizard for station "2"/"30", then the terms on step 5; returns step 5's view. */
    static View fillSteps(Activity flow, String userName, String email, String password) {
        View one = page(flow, 0);
        // A null e-mail leaves the field as the wizard set it; the migrated-account test relies on
        // this, since its stored e-mail stays the seeded one.
        if (email != null) {
            one.findViewById(R.id.email_flow).requestFocus();
            text(one, R.id.email_flow, email);
        }
        // Top to bottom, as on screen: the user name typed over the e-mail copy must stay.
        one.findViewById(R.id.username_flow).requestFocus();
        text(one, R.id.username_flow, userName);
        one.findViewById(R.id.newPassword).requestFocus();
        text(one, R.id.newPassword, password);
        one.findViewById(R.id.confirmPassword).requestFocus();
        text(one, R.id.confirmPassword, password);
        one.findViewById(R.id.next_arrow_red).performClick();

        View two = page(flow, 1);
        text(two, R.id.firsttName, "Robin");
        text(two, R.id.lasttName, "Hayes");
        two.findViewById(R.id.next_arrow_red).performClick();

        View three = page(flow, 2);
        three.findViewById(R.id.female).performClick();
        three.findViewById(R.id.dob).performClick();
        // The date dialog is the latest shown; DatePicker months count from zero, so month 4 is
        // May, which gives the stored birthdate 05-20-1990.
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.datePicker1)).updateDate(1990, 4, 20);
        date.findViewById(R.id.button1).performClick();
        text(three, R.id.address1_add, "12 Lake Road");
        text(three, R.id.city_add, "Laconia");
        Spinner states = three.findViewById(R.id.state_add);
        // The state list loads from the server; a count above one means it holds more than its
        // first entry.
        waitFor("the states", () -> states.getAdapter().getCount() > 1);
        // Selects by name rather than position, so the list's order does not matter; if nothing
        // matches, the selection stays as it was.
        for (int i = 0; i < states.getAdapter().getCount(); i++) {
            if ("New Hampshire".equals(states.getAdapter().getItem(i))) {
                states.setSelection(i);
            }
        }
        text(three, R.id.postalcode, "03246");
        // The arrow appears only when the page counts as complete, so the test waits before
        // tapping it.
        waitFor("step 3 complete", () -> three.findViewById(R.id.next_arrow_red).getVisibility() == View.VISIBLE);
        three.findViewById(R.id.next_arrow_red).performClick();

        View four = page(flow, 3);
        Spinner dealers = four.findViewById(R.id.dealership_spinner);
        // Waits for the dealerships from the server; position 2 then becomes the dealerShipId 2
        // checked in the record.
        waitFor("the dealerships", () -> dealers.getAdapter().getCount() > 1);
        dealers.setSelection(2);
        ((Spinner) four.findViewById(R.id.motorpurchase_spinner)).setSelection(1);
        four.findViewById(R.id.HOGYes).performClick();
        four.findViewById(R.id.LicenseYes).performClick();
        four.findViewById(R.id.currentOwner).performClick();
        ((CheckBox) four.findViewById(R.id.receiveEmailcheck_box)).setChecked(true);
        // The expand button opens a three-item event dialog; picking items 0 and 2 is stored as
        // rollingEventTypeIds 1,3.
        four.findViewById(R.id.expandBtn).performClick();
        AlertDialog events = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, events.getListView().getAdapter().getCount());
        shadowOf(events).clickOnItem(0);
        shadowOf(events).clickOnItem(2);
        events.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("step 4 complete", () -> four.findViewById(R.id.next_arrow_red).getVisibility() == View.VISIBLE);
        four.findViewById(R.id.next_arrow_red).performClick();

        View five = page(flow, 4);
        ((CheckBox) five.findViewById(R.id.check_box)).setChecked(true);
        return five;
    }

    @Test
    public void aNewUserSignsUpFromTheLoginScreenAndReachesTheHome() {
        Activity login = loginScreen();
        // This station's options show the sign-up area on the login screen.
        assertEquals(View.VISIBLE, login.findViewById(R.id.signup_laout).getVisibility());
        Activity flow = verifyNumber(tapAndFollow(login, R.id.sign_up_here), NUMBER);
        assertEquals(SignUPNewFlow.class, flow.getClass());

        View five = fillSteps(flow, "robin_h", "robin@example.com", "Robin@2024");
        assertEquals("Sign Up", ((Button) five.findViewById(R.id.next_enabled)).getText().toString());
        Activity home = tapAndFollow(flow, R.id.next_enabled);

        assertEquals(BottomNavigationPreLogin.class, home.getClass());
        synchronized (server.state()) {
            User u = server.state().findUser("robin_h");
            // The session on the device holds the new user's server id, which shows the app logged
            // that user in.
            assertEquals(u.id, new SessionManagement(home).getUserID());
            assertEquals("+1" + NUMBER, u.mobileNumber);
            assertEquals("robin@example.com", u.email);
            assertEquals("Robin@2024", u.password);
            // Fields are joined with spaces: genderId 2 comes from the female option, and the date
            // from the picker.
            assertEquals("Robin Hayes 2 05-20-1990", u.fullName() + " " + u.genderId + " " + u.birthdate);
            assertEquals("12 Lake Road Laconia 03246 New Hampshire", u.address1 + " " + u.city + " " + u.postalCode + " " + Seed.name(Seed.STATES, u.stateId));
            // Dealership 2, purchase choice 1 and event types 1,3 come from step 4; owner is
            // stored as 1 and the three other toggles as true.
            assertEquals("2 1 1,3", u.dealerShipId + " " + u.timetoPurchaseMotorcycle + " " + u.rollingEventTypeIds);
            assertEquals("true true 1 true", u.isHogMember + " " + u.hasLicense + " " + u.isOwner + " " + u.isMailEnabled);
        }
    }

    @Test
    public void anOldAccountVerifiesANumberAndIsUpdatedInPlace() {
        int users;
        // Counting users first lets the test show that the migration added no record.
        synchronized (server.state()) {
            users = server.state().users.size();
        }
        Activity flow = verifyNumber(logIn(Seed.MIGRATED_USER, Seed.MIGRATED_PASSWORD), NUMBER);

        // A null e-mail keeps the seeded address, which the record checked below still holds.
        View five = fillSteps(flow, "lee_walker", null, "Walker@2024");
        assertEquals("Update", ((Button) five.findViewById(R.id.next_enabled)).getText().toString());
        Activity home = tapAndFollow(flow, R.id.next_enabled);

        assertEquals(BottomNavigationPreLogin.class, home.getClass());
        synchronized (server.state()) {
            assertEquals(users, server.state().users.size());
            User u = server.state().user(Seed.MIGRATED_ID);
            assertEquals("lee_walker Walker@2024 +1" + NUMBER, u.userName + " " + u.password + " " + u.mobileNumber);
            // The picker date and the state chosen in step 3 are stored just as they are for a new
            // user.
            assertEquals(Seed.MIGRATED_EMAIL + " 2 05-20-1990 New Hampshire",
                    u.email + " " + u.genderId + " " + u.birthdate + " " + Seed.name(Seed.STATES, u.stateId));
        }
    }
}
