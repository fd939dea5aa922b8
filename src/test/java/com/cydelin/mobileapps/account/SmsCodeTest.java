/*
 * Checks that an SMS carrying a one-time code fills the four code boxes, both on the sign-up code
 * screen and on the password-reset code screen, and that the filled code lets the flow move on.
 * Each test reaches a code screen, builds the message text around the code, fires the
 * SMS-retrieved broadcast through smsArrives, and then reads the boxes back with boxes. The code
 * must be fetched after the screen has asked for it, so a test always reaches the screen before it
 * calls code.
 */
package com.cydelin.mobileapps.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.forgot_password.ForgotPasswordFinal;
import com.cydelin.mobileapps.sign_up.SignUPNewFlow;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import standin.Seed;

import static org.junit.Assert.assertEquals;

public class SmsCodeTest extends AccountTest {

    /** What Play services broadcasts when the SMS with the app's hash arrives. */
    static void smsArrives(String text) {
        // Builds the same action, status and message extras a real retrieval carries, with a
        // SUCCESS status, so the app's receiver takes the success path and reads the message text.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text);
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // The condition is already true, so this does not wait on anything in particular; it gives
        // the receiver a turn after the broadcast before the test checks the boxes.
        waitFor("the broadcast", () -> true);
    }

    /**
     * Joins the texts of the four boxes in screen order. A four-digit code such as 4821 reads back
     * as "4821" only if each digit landed in its own box in order.
     */
    static String boxes(Activity a) {
        int[] ids = {R.id.focusOne, R.id.focusTwo, R.id.focusThree, R.id.focusFour};
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            b.append(((EditText) a.findViewById(id)).getText());
        }
        return b.toString();
    }

    @Test
    public void theSmsWithTheCodeFillsTheSignUpCodeBoxes() {
        Activity mobile = tapAndFollow(loginScreen(), R.id.sign_up_here);
        // The number is typed without a country code, but the code is then looked up under
        // "+15557654321", so the app is expected to add the +1 prefix before it asks for a code.
        Activity signUp = codeScreen(mobile, "5557654321");
        String code = code("+15557654321");
        // The long form starts with "<#>" and has text after the code, so the code has to be cut
        // out of the middle of the message.
        smsArrives("<#> Your one time code is " + code + " hTq3Zk0AbcD");
        assertEquals(code, boxes(signUp));
        assertEquals(SignUPNewFlow.class, tapAndFollow(signUp, R.id.next_enabled).getClass());
    }

    @Test
    public void aShortSmsWithTheCodeFillsTheSignUpCodeBoxes() {
        Activity signUp = codeScreen(tapAndFollow(loginScreen(), R.id.sign_up_here), "5557654321");
        String code = code("+15557654321");
        // The short form has nothing after the code, which covers a code that ends the message.
        smsArrives("Your OTP is " + code);
        assertEquals(code, boxes(signUp));
    }

    @Test
    public void theSmsWithTheCodeFillsThePasswordResetCodeBoxes() {
        Activity reset = RecoveryTest.codeSentToPhone();
        String code = code(Seed.DEMO_MOBILE);
        // Same message shape as the sign-up test, but the code belongs to the seeded demo mobile
        // number that the recovery flow sent it to.
        smsArrives("<#> Your one time code is " + code + " hTq3Zk0AbcD");
        assertEquals(code, boxes(reset));
        assertEquals(ForgotPasswordFinal.class, tapAndFollow(reset, R.id.verify_button).getClass());
    }
}
