package com.cydelin.mobileapps.account;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.StandInTest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Options;

import static org.junit.Assert.assertNotNull;

/** Helpers for the sign-up and recovery tests; the station is type "2" with id "30" (sign-up links shown). */
public abstract class AccountTest extends StandInTest {

    @Override
    protected Options options() {
        return new Options().station("2", "30");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types a 4-digit code into the four one-digit boxes. */
    protected static void typeCode(Activity activity, String code) {
        int[] boxes = {R.id.focusOne, R.id.focusTwo, R.id.focusThree, R.id.focusFour};
        for (int i = 0; i < 4; i++) {
            type(activity, boxes[i], code.substring(i, i + 1));
        }
    }

    /** The mobile number typed and the age box checked on the number screen: the code screen it opens. */
    protected static Activity codeScreen(Activity mobile, String number) {
        type(mobile, R.id.sign_up_mobile_no, number);
        ((CheckBox) mobile.findViewById(R.id.age_check_box)).setChecked(true);
        return tapAndFollow(mobile, R.id.next_enabled);
    }

    /** The mobile number and its code: from the number screen to the wizard. */
    protected Activity verifyNumber(Activity mobile, String number) {
        Activity otp = codeScreen(mobile, number);
        typeCode(otp, code("+1" + number));
        return tapAndFollow(otp, R.id.next_enabled);
    }

    /** The newest one-time code the server "sent" to this number (ISD code + number). */
    protected String code(String number) {
        String line = server.log().last("SMS to " + number + ":");
        assertNotNull("no code sent to " + number, line);
        Matcher m = Pattern.compile("is ([0-9]{4})").matcher(line);
        m.find();
        return m.group(1);
    }

    /** How many texts the server has "sent" to this number. */
    protected long texts(String number) {
        return server.log().lines().stream().filter(l -> l.startsWith("SMS to " + number + ":")).count();
    }

    /** The view of the wizard page at pos, once the pager shows it. */
    protected static View page(Activity flow, int pos) {
        AppCompatActivity a = (AppCompatActivity) flow;
        waitFor("page " + pos, () -> ((android.support.v4.view.ViewPager) a.findViewById(R.id.container)).getCurrentItem() == pos);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + pos);
        return f.getView();
    }
}
