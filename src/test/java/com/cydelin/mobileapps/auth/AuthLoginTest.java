/*
 * Drives the login screen end to end against the server whose state these tests lock and read. A
 * good login stores the session and the push token, and reaches the logged-in home. Empty fields,
 * a wrong password and a migrated account all stay out of that home. The third test restarts the
 * server with station type 2 and id 30. It checks that the sign-up link then shows and that the
 * guest screen hides its bottom bar and dial choice. Each step drives an activity, waits for the
 * next started intent or toast, then checks the saved session and the server's record.
 */
package com.cydelin.mobileapps.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.cydelin.mobileapps.BottomNavigationPreLogin;
import com.cydelin.mobileapps.LoginActivity;
import com.cydelin.mobileapps.Pre_Login_Activity;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.notifications.MyFirebaseMessagingService;
import com.cydelin.mobileapps.sign_up.SignUpMobileVerification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.Options;
import standin.Seed;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthLoginTest extends AuthTest {

    @Test
    public void aListenerLogsInWithTheDeviceTokenAndReachesTheLoggedInHome() {
        // The token reaches the messaging service before login so the login request can carry it;
        // the check on deviceId later expects exactly this value on the server's user.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("device-token-1");

        Activity login = loginScreen();
        assertEquals(LoginActivity.class, login.getClass());
        // Spaces pad the user name so the assertion on getUserName, which expects the bare name,
        // shows that the login trims it.
        submit(login, " " + Seed.DEMO_USER + " ", Seed.DEMO_PASSWORD);
        Intent home = waitForStarted("the login to answer");

        assertEquals(BottomNavigationPreLogin.class.getName(), home.getComponent().getClassName());
        assertTrue(session().isLoggedIn());
        assertEquals(Seed.DEMO_ID, session().getUserID());
        assertEquals(Seed.DEMO_USER, session().getUserName());
        String cookie = session().getCOOKIE();
        // The stored cookie must be the prefix, a session key and a closing semicolon; passing the
        // cookie as the message shows its real value on failure.
        assertTrue(cookie, cookie.startsWith(".mixerAuth=") && cookie.endsWith(";"));
        // The server state is shared with the thread answering requests, so reads hold its lock as
        // in the other tests.
        synchronized (server.state()) {
            // Cuts the ".mixerAuth=" prefix and the trailing ";" to get the key, e.g.
            // ".mixerAuth=abc;" gives "abc", which the server must map to the demo user's id.
            assertEquals(Seed.DEMO_ID, server.state().sessions.get(cookie.substring(".mixerAuth=".length(), cookie.length() - 1)));
            assertEquals("device-token-1", server.state().user(Seed.DEMO_ID).deviceId);
        }
        // Starting the recorded intent shows the home really opens, not just that it was asked
        // for.
        assertEquals(BottomNavigationPreLogin.class, start(home).getClass());
    }

    @Test
    public void emptyFieldsWrongPasswordsAndUnverifiedAccountsDoNotReachTheHome() {
        Activity login = loginScreen();
        assertEquals(LoginActivity.class, login.getClass());
        submit(login, "", "");
        // With both fields empty the shared error text shows.
        assertEquals(View.VISIBLE, login.findViewById(R.id.error_text).getVisibility());
        // Each submit reuses the same screen, so order matters: once a user name is given, the
        // shared error hides and only the password error shows.
        submit(login, Seed.DEMO_USER, "");
        assertEquals(View.GONE, login.findViewById(R.id.error_text).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.erroe_password).getVisibility());

        submit(login, Seed.DEMO_USER, "demo@1234");
        // The expected toast text starts with a space and must match exactly.
        waitForToast(" The password is incorrect.");
        // A wrong password starts no screen and saves no session.
        assertNull(nextStarted());
        assertFalse(session().isLoggedIn());

        // The migrated account is answered with the mobile verification screen rather than a
        // session.
        submit(login, Seed.MIGRATED_USER, Seed.MIGRATED_PASSWORD);
        Intent verify = waitForStarted("the login to answer");
        assertEquals(SignUpMobileVerification.class.getName(), verify.getComponent().getClassName());
        assertEquals("save", verify.getStringExtra("status"));
        assertFalse(session().isLoggedIn());
    }

    @Test
    public void onlyStationType2Id30OffersSignUpAndHidesTheDialAndPlayerBar() throws Exception {
        Activity first = loginScreen();
        assertEquals(LoginActivity.class, first.getClass());
        // Under the default options the sign-up row is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.signup_laout).getVisibility());

        // The restart swaps the station settings, so the next login screen is built for type 2, id
        // 30.
        restartServer(new Options().station("2", "30"));
        Activity login = loginScreen();
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(View.VISIBLE, login.findViewById(R.id.signup_laout).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_title_layout).getVisibility());
        login.findViewById(R.id.sign_up_text).performClick();
        assertEquals(SignUpMobileVerification.class.getName(), nextStarted().getComponent().getClassName());
        // Tapping sign-up marks the saved session as an unregistered user.
        assertTrue(session().getUnRegisteredUser());

        Activity guest = launchApp();
        assertEquals(Pre_Login_Activity.class, guest.getClass());
        assertEquals(View.GONE, guest.findViewById(R.id.bottomLayout_pre).getVisibility());
        ((BottomNavigationView) guest.findViewById(R.id.nav_view_pre)).setSelectedItemId(R.id.navigation_contact_pre);
        Dialog contact = waitForDialogWith("the contact choices", R.id.text_us);
        assertEquals(View.GONE, contact.findViewById(R.id.dial).getVisibility());
        // Drops the intents the guest screen started, leaving none queued when the test ends.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
