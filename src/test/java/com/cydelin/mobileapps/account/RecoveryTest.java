/*
 * Covers the recovery paths behind the login screen's forgot-password link: a code sent to the
 * phone, a security answer for a user name, and a user name mailed to a known e-mail. Static
 * helpers chain the screens: chooser opens the chooser, codeSentToPhone reaches the code entry,
 * newPassword saves a password and returns the login screen, and logInOn reports which screen a
 * login reaches. AccountRulesTest reuses chooser. The server log supplies the codes and mail the
 * app caused to be sent.
 */
package com.cydelin.mobileapps.account;

import android.app.Activity;
import android.widget.EditText;

import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.LoginActivity;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.forgot_password.ForgotPasswordEmailAddress;
import com.cydelin.mobileapps.forgot_password.ForgotPasswordOTP;
import com.cydelin.mobileapps.forgot_password.ForgotPasswordTwo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Seed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecoveryTest extends AccountTest {

    /** The login screen's forgot-password link: the chooser. */
    static Activity chooser() {
        Activity login = loginScreen();
        login.findViewById(R.id.forgot_password_text).performClick();
        // follow takes the started intent without waiting, since the link starts the chooser with
        // no server call.
        return follow(login);
    }

    /** The chooser's phone link, the demo user's number sent: the screen to enter the code. */
    static Activity codeSentToPhone() {
        Activity phone = tapAndFollow(chooser(), R.id.forgot_by_phone);
        // DEMO_MOBILE is in the form code() expects, with the ISD code first; substring(2) drops
        // two leading characters so the field gets only the number.
        type(phone, R.id.sign_up_mobile_no, Seed.DEMO_MOBILE.substring(2));
        return tapAndFollow(phone, R.id.send_code_button);
    }

    /** On ForgotPasswordFinal: sets the new password and returns the login screen it opens. */
    static Activity newPassword(Activity last, String password) {
        type(last, R.id.newPassword, password);
        type(last, R.id.confirmPassword, password);
        return tapAndFollow(last, R.id.save);
    }

    /** Logs in on the login screen; the screen reached, or the login screen itself when refused. */
    static Activity logInOn(Activity login, String user, String password) {
        // Clears earlier toasts, so a null latest toast means no refusal yet; otherwise an old
        // toast would end the wait below at once.
        ShadowToast.reset();
        submit(login, user, password);
        // Waits for either outcome: a queued screen on success or a toast on refusal.
        waitFor("the login to answer", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || ShadowToast.getTextOfLatestToast() != null);
        // When refused, nothing is queued, so follow returns the login screen itself.
        return follow(login);
    }

    @Test
    public void theForgotPasswordLinkOffersPhoneUserNameAndEmail() {
        Activity chooser = chooser();
        int[] buttons = {R.id.forgot_by_phone, R.id.forgot_by_username, R.id.forgot_by_email};
        Class<?>[] screens = {ForgotPasswordOTP.class, ForgotPasswordTwo.class, ForgotPasswordEmailAddress.class};
        // Each tap queues one intent and getNextStartedActivity takes it, so each check sees only
        // the screen its own button started; none is followed.
        for (int i = 0; i < 3; i++) {
            chooser.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aCodeSentToThePhoneResetsThePassword() {
        Activity enter = codeSentToPhone();
        String first = code(Seed.DEMO_MOBILE);

        // Types a code that surely differs from the one sent: 1001 when the real code is 1000,
        // otherwise 1000.
        typeCode(enter, first.equals("1000") ? "1001" : "1000");
        enter.findViewById(R.id.verify_button).performClick();
        waitForToast("Incorrect one time code (or) one time code expired.");
        // Counting before the resend lets the wait below notice the new text, however many were
        // sent before.
        long sent = texts(Seed.DEMO_MOBILE);
        enter.findViewById(R.id.resend).performClick();
        waitFor("a new code", () -> texts(Seed.DEMO_MOBILE) > sent);
        typeCode(enter, code(Seed.DEMO_MOBILE));
        // code() reads the newest logged text, so these lines use the resent code, not the first
        // one.
        type(enter, R.id.focusOne, code(Seed.DEMO_MOBILE).substring(0, 1));
        // Verify leads to the final screen, where newPassword saves the password and follows on to
        // the login screen.
        Activity login = newPassword(tapAndFollow(enter, R.id.verify_button), "Fresh@2025");

        assertEquals(LoginActivity.class, login.getClass());
        // The old password now fails: the login screen stays, and the toast carries the server's
        // refusal with its leading space.
        assertEquals(LoginActivity.class, logInOn(login, Seed.DEMO_USER, Seed.DEMO_PASSWORD).getClass());
        assertEquals(" The password is incorrect.", ShadowToast.getTextOfLatestToast());
        // The new password reaches the logged-in home from the same login screen.
        assertEquals(BottomNavigationPreLogin.class, logInOn(login, Seed.DEMO_USER, "Fresh@2025").getClass());
    }

    @Test
    public void theSecurityAnswerOfAUserNameResetsThePassword() {
        Activity name = tapAndFollow(chooser(), R.id.forgot_by_username);
        type(name, R.id.username, Seed.DEMO_USER);
        Activity question = tapAndFollow(name, R.id.next);
        // The question screen shows the seeded question for this user name.
        assertEquals(Seed.DEMO_QUESTION, ((EditText) question.findViewById(R.id.secQuestion)).getText().toString());
        type(question, R.id.securityAns, Seed.DEMO_ANSWER);
        Activity login = newPassword(tapAndFollow(question, R.id.verify), "Answer@2025");

        assertEquals(BottomNavigationPreLogin.class, logInOn(login, Seed.DEMO_USER, "Answer@2025").getClass());
    }

    @Test
    public void aKnownEmailGetsItsUserNameByMailAndAnUnknownOneIsRefused() {
        Activity email = tapAndFollow(chooser(), R.id.forgot_by_email);
        type(email, R.id.emailTextView, "nobody@example.com");
        email.findViewById(R.id.send).performClick();
        // An address with no account is refused by toast, and the screen stays open.
        waitForToast("No account is registered with this e-mail address.");
        assertFalse(email.isFinishing());

        type(email, R.id.emailTextView, Seed.DEMO_EMAIL);
        email.findViewById(R.id.send).performClick();
        // A known address ends with the screen finishing instead of starting another one.
        waitFor("the answer", email::isFinishing);
        // Takes the newest log line of mail to this address; the assertions check that it exists
        // and holds the user name.
        String mail = server.log().last("Mail to " + Seed.DEMO_EMAIL);
        assertNotNull(mail);
        assertTrue(mail, mail.contains("Your user name is " + Seed.DEMO_USER));
    }
}
