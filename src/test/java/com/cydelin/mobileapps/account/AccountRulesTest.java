/*
 * Drives the sign-up number and code screens and the user-name recovery screens into their refusal
 * paths. Each case checks the toast or error view shown and, where it matters, that no next screen
 * was started. The station options come from AccountTest, and code and texts read the one-time
 * codes from the server log.
 */
package com.cydelin.mobileapps.account;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.sign_up.SignUPNewFlow;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules and error paths under sign-up, migration and recovery. */
public class AccountRulesTest extends AccountTest {

    @Test
    public void theNumberScreenNeedsTheAgeBoxAndAValidNumberNotAnotherUsers() {
        Activity mobile = tapAndFollow(loginScreen(), R.id.sign_up_here);
        type(mobile, R.id.sign_up_mobile_no, "5551112222");
        mobile.findViewById(R.id.next_enabled).performClick();
        // The toast is read without waiting, so this refusal happens on screen before any request;
        // the zero count shows that no text went to the number.
        assertEquals("Please Select age resriction check  box ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, texts("+15551112222"));

        ((CheckBox) mobile.findViewById(R.id.age_check_box)).setChecked(true);
        // A six-digit number is refused on screen: the error view under the field turns visible.
        type(mobile, R.id.sign_up_mobile_no, "555123");
        mobile.findViewById(R.id.next_enabled).performClick();
        assertEquals(View.VISIBLE, mobile.findViewById(R.id.error_mobile_no).getVisibility());

        type(mobile, R.id.sign_up_mobile_no, "5555550102");
        mobile.findViewById(R.id.next_enabled).performClick();
        // This number is refused by the server's answer, and afterwards no activity is queued.
        waitForToast("This mobile number is already registered with another account.");
        assertNull(nextStarted());
    }

    @Test
    public void aWrongSignUpCodeIsRefusedAndAResentCodePasses() {
        Activity mobile = tapAndFollow(loginScreen(), R.id.sign_up_here);
        Activity otp = codeScreen(mobile, "5551112222");
        // Picks a code that surely differs from the one sent: if the real code is 1000 it types
        // 1001, otherwise 1000.
        typeCode(otp, code("+15551112222").equals("1000") ? "1001" : "1000");
        otp.findViewById(R.id.next_enabled).performClick();
        waitForToast("Incorrect one time code (or) one time code expired.");

        otp.findViewById(R.id.resend).performClick();
        // Two texts in the log means the first code plus the resent one.
        waitFor("a second code", () -> texts("+15551112222") == 2);
        typeCode(otp, code("+15551112222"));
        // code() reads the newest logged text on each call, so both of these lines use the resent
        // code.
        type(otp, R.id.focusOne, code("+15551112222").substring(0, 1));
        assertEquals(SignUPNewFlow.class, tapAndFollow(otp, R.id.next_enabled).getClass());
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
        assertNull(nextStarted());
    }
}
