/*
 * Checks how the app's start routes when the server runs station type 3 with id 12. The launcher
 * saves the station info and opens the guest screen. A phone-code reset left half done reopens its
 * code screen on the next launch. After login, the launcher opens the home. Launcher intents with
 * NotificationType and Id extras open an event's or an auction's detail screen.
 */
package com.cydelin.mobileapps.auth;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.CurrentAuctionDetails;
import com.cydelin.mobileapps.EventDeatils;
import com.cydelin.mobileapps.Pre_Login_Activity;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.SplashScreen;
import com.cydelin.mobileapps.forgot_password.ForgotPasswordEnterOTP;
import com.cydelin.mobileapps.pojos.EventList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.EventData;
import standin.Options;
import standin.Seed;

import static org.junit.Assert.assertEquals;

public class AuthStartTest extends AuthTest {

    @Override
    protected Options options() {
        return new Options().station("3", "12");
    }

    /**
     * Builds the intent the home-screen launcher fires, from the package manager's launch intent
     * for this app's package; the tests add notification extras to it.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void theLauncherStoresTheStationInfoAndOpensTheGuestScreen() {
        assertEquals(Pre_Login_Activity.class, launchApp().getClass());

        assertEquals(Seed.LOYALTY_NAME, session().getLoyaltyName());
        assertEquals(Seed.STATION_PHONE, session().getPhoneNumber());
        assertEquals("3", session().getStationType());
        assertEquals("12", session().getStationIdType());
    }

    @Test
    public void aHalfDonePhoneCodeResetALoginAndPushedItemsRouteTheStart() {
        Activity login = loginScreen();
        login.findViewById(R.id.forgot_password_text).performClick();
        Activity chooser = follow(login);
        chooser.findViewById(R.id.forgot_by_phone).performClick();
        Activity phone = follow(chooser);
        ((EditText) phone.findViewById(R.id.sign_up_mobile_no)).setText(Seed.DEMO_MOBILE.substring(2));
        phone.findViewById(R.id.send_code_button).performClick();
        // The code screen is set up, paused and stopped, leaving the reset half done; the next
        // launch must then reopen it instead of the guest screen.
        Robolectric.buildActivity(ForgotPasswordEnterOTP.class, waitForStarted("the code to be sent")).setup().pause().stop();
        Activity again = launchApp();
        assertEquals(ForgotPasswordEnterOTP.class, again.getClass());
        // Back leaves the code screen before the login that follows.
        again.onBackPressed();

        logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        assertEquals(BottomNavigationPreLogin.class, launchApp().getClass());
        EventData.Event event;
        // The first seeded event is read under the state lock; its id and name drive the push
        // checks below.
        synchronized (server.state()) {
            event = EventData.of(server.state()).events.get(0);
        }
        // The Id extra is a string; the opened details must carry the matching event as the
        // serializable "eventList" extra.
        start(launcher().putExtra("NotificationType", "Event").putExtra("Id", String.valueOf(event.id)));
        Intent opened = waitForStarted("the pushed event to open");
        assertEquals(EventDeatils.class.getName(), opened.getComponent().getClassName());
        assertEquals(event.name, ((EventList) opened.getSerializableExtra("eventList")).getEventName());

        // The auction id arrives as the string "42" and must reach CurrentAuctionDetails as the
        // int extra StationAuctionId.
        start(launcher().putExtra("NotificationType", "Auction").putExtra("Id", "42"));
        opened = waitForStarted("the pushed auction to open");
        assertEquals(CurrentAuctionDetails.class.getName(), opened.getComponent().getClassName());
        assertEquals(42, opened.getIntExtra("StationAuctionId", 0));
    }
}
