package com.cydelin.mobileapps.account;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.sign_up.SignUPNewFlow;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AccountCodes;
import standin.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths under sign-up, migration and recovery. */
public class AccountRulesTest extends AccountTest {

    static void waitForToast(String text) {
        waitFor("the message " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theNumberScreenRefusesABadNumberAndAnotherUsersNumber() {
        Activity mobile = tapAndFollow(loginScreen(), R.id.sign_up_here);
        ((CheckBox) mobile.findViewById(R.id.age_check_box)).setChecked(true);
        type(mobile, R.id.sign_up_mobile_no, "555123");
        mobile.findViewById(R.id.next_enabled).performClick();
        assertEquals(View.VISIBLE, mobile.findViewById(R.id.error_mobile_no).getVisibility());

        type(mobile, R.id.sign_up_mobile_no, "5555550102");
        mobile.findViewById(R.id.next_enabled).performClick();
        waitForToast("This mobile number is already registered with another account.");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aWrongSignUpCodeIsRefusedAndAResentCodeReplacesTheOldOne() {
        Activity mobile = tapAndFollow(loginScreen(), R.id.sign_up_here);
        type(mobile, R.id.sign_up_mobile_no, "5551112222");
        ((CheckBox) mobile.findViewById(R.id.age_check_box)).setChecked(true);
        Activity otp = tapAndFollow(mobile, R.id.next_enabled);
        String old = code("+15551112222");

        otp.findViewById(R.id.resend).performClick();
        waitFor("a second code", () -> texts("+15551112222") == 2);
        String fresh = code("+15551112222");
        if (!old.equals(fresh)) {
            typeCode(otp, old);
            otp.findViewById(R.id.next_enabled).performClick();
            waitForToast("Incorrect one time code (or) one time code expired.");
        }
        typeCode(otp, fresh);
        assertEquals(SignUPNewFlow.class, tapAndFollow(otp, R.id.next_enabled).getClass());
    }

    @Test
    public void availabilityCountsOtherAccountsOnlyAndAnyTextThatIsNoRegisteredEmailIsFree() throws Exception {
        assertEquals(0, status(call("account/IsUserNameAvailable", "UserName", "DEMO")));
        assertEquals(0, status(call("account/IsUserNameAvailable", "UserName", Seed.DEMO_EMAIL)));
        assertEquals(0, status(call("account/IsUserNameAvailable", "UserName", "two words")));
        assertEquals(0, status(call("account/IsEmailAvailable", "Email", "Alice@Example.com")));
        assertEquals(1, status(call("account/IsEmailAvailable", "Email", "The Mile Markers")));
        assertEquals(1, status(call("account/IsEmailAvailable", "Email", "")));

        call("Account/Login", "UserName", Seed.DEMO_USER, "Password", Seed.DEMO_PASSWORD);
        assertEquals(1, status(call("account/IsUserNameAvailable", "UserName", Seed.DEMO_USER)));
        assertEquals(1, status(call("account/IsEmailAvailable", "Email", Seed.DEMO_EMAIL)));
        assertEquals(0, status(call("account/IsUserNameAvailable", "UserName", "alice")));
    }

    String[] registration(String userName, String mobile) {
        return new String[]{"MobileNumber", mobile, "UserName", userName, "Password", "Sam@12345",
                "ConfirmPassword", "Sam@12345", "FirstName", "Sam", "LastName", "Reed", "Email", userName + "@example.com",
                "GenderID", "1", "Birthdate", "02-03-1995", "PostalCode", "03246"};
    }

    @Test
    public void registrationNeedsAVerifiedNumberAndAFreeNameAndRepeatsHarmlessly() throws Exception {
        assertEquals(0, status(call("Account/Registration", registration("sam", "+15550001111"))));

        call("Account/MobileVerificationForSignUp", "ISDCode", "+1", "MobileNumber", "5550001111");
        assertEquals(1, status(call("Account/VerifyForSignUp", "Otp", code("+15550001111"), "MobileNumber", "+15550001111")));
        String[] taken = registration("bob", "+15550001111");
        taken[13] = "sam@example.com";
        assertEquals(0, status(call("Account/Registration", taken)));
        int users;
        synchronized (server.state()) {
            users = server.state().users.size();
        }
        assertEquals(1, status(call("Account/Registration", registration("sam", "+15550001111"))));
        assertEquals(1, status(call("Account/Registration", registration("sam", "+15550001111"))));
        synchronized (server.state()) {
            assertEquals(users + 1, server.state().users.size());
        }
        assertEquals(0, status(call("Account/Registration", registration("sam2", "+15550001111"))));

        String[] update = registration("lee", "+15550001111");
        JsonObject refused = call("Account/Registration", concat(update, "UserID", Seed.MIGRATED_ID));
        assertEquals("Please login", refused.getAsJsonObject("result").get("StatusDescription").getAsString());
    }

    static String[] concat(String[] a, String... b) {
        String[] all = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Test
    public void aNewPasswordNeedsAPassedCheckAndCodesExpire() throws Exception {
        String demo = "5555550101";
        assertEquals(0, status(call("Account/CreateNewPassword", "UserID", Seed.DEMO_ID, "NewPassword", "Fresh@2025",
                "ConfirmPassword", "Fresh@2025")));
        assertEquals(0, status(call("Account/MobileVerificationForgotPasswordSendOTP", "ISDCode", "+1", "MobileNumber", "5550009999")));
        assertEquals(0, status(call("GET Account/ValidateUser", "UserName", "nobody")));
        assertEquals(0, status(call("GET Account/ValidateUser", "UserName", Seed.DELETED_USER)));
        assertEquals(0, status(call("JSON Account/ValidateSecurityQuestion", "UserID", Seed.DEMO_ID,
                "SecurityQuestion", Seed.DEMO_QUESTION, "SecurityAnswer", "Max")));

        call("Account/MobileVerificationForgotPasswordSendOTP", "ISDCode", "+1", "MobileNumber", demo);
        synchronized (server.state()) {
            server.state().advance(AccountCodes.CODE_MILLIS + 1000);
        }
        assertEquals(0, status(call("Account/ForgotPasswordVerifyOTP", "Otp", code(Seed.DEMO_MOBILE), "MobileNumber", Seed.DEMO_MOBILE)));

        call("Account/MobileVerificationForgotPasswordSendOTP", "ISDCode", "+1", "MobileNumber", demo);
        assertEquals(1, status(call("Account/ForgotPasswordVerifyOTP", "Otp", code(Seed.DEMO_MOBILE), "MobileNumber", Seed.DEMO_MOBILE)));
        assertEquals(0, status(call("Account/CreateNewPassword", "UserID", Seed.DEMO_ID, "NewPassword", "weakpass",
                "ConfirmPassword", "weakpass")));
        assertEquals(1, status(call("Account/CreateNewPassword", "UserID", Seed.DEMO_ID, "NewPassword", "Fresh@2025",
                "ConfirmPassword", "Fresh@2025")));
        assertEquals(0, status(call("Account/CreateNewPassword", "UserID", Seed.DEMO_ID, "NewPassword", "Other@2025",
                "ConfirmPassword", "Other@2025")));
    }

    @Test
    public void anUnknownUserNameAndAWrongAnswerAreRefusedOnScreen() {
        Activity name = tapAndFollow(RecoveryTest.chooser(), R.id.forgot_by_username);
        type(name, R.id.username, "nobody");
        name.findViewById(R.id.next).performClick();
        waitForToast("Invalid username");

        type(name, R.id.username, Seed.DEMO_USER);
        Activity question = tapAndFollow(name, R.id.next);
        type(question, R.id.securityAns, "Max");
        question.findViewById(R.id.verify).performClick();
        waitForToast("The answer to the security question is incorrect.");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
