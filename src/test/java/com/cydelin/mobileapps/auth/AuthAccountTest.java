/*
 * Covers what a logged-in user does from the profile tab and the overflow menu: logging out,
 * changing the notification, location and text-message settings, and changing the password. Each
 * test logs in, reaches its screen through the home, acts, and then checks the toast or the next
 * activity together with the server's State and the local session. State is read inside a
 * synchronized block on the server's state object, because the server changes it from its own
 * threads. save clears the toast shadow before each tap, so that the latest toast always belongs
 * to that tap.
 */
package com.cydelin.mobileapps.auth;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;

import com.cydelin.mobileapps.LoginActivity;
import com.cydelin.mobileapps.Pre_Login_Activity;
import com.cydelin.mobileapps.R;
import com.cydelin.mobileapps.ResetPassword;
import com.cydelin.mobileapps.Settings;
import com.cydelin.mobileapps.BottomNavigationPreLogin;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Seed;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AuthAccountTest extends AuthTest {

    /**
     * Meets the password rules that the format checks enforce, and differs from the seeded demo
     * password.
     */
    private static final String NEW_PASSWORD = "Fresh#2024";

    /**
     * Returns the server's live User object, so later reads of its fields still need to
     * synchronize on the same state.
     */
    private User user(String id) {
        synchronized (server.state()) {
            return server.state().user(id);
        }
    }

    /** The profile tab of the logged-in home (the home's profile picture opens it). */
    private static Activity profileTab(Activity home) {
        home.findViewById(R.id.profile_image).performClick();
        // The profile tab is ready once its logout item exists in the home. The home activity
        // itself is returned, because the tab lives inside it.
        waitFor("the profile tab", () -> home.findViewById(R.id.logout_activity) != null);
        return home;
    }

    private static Activity changePassword(Activity home) {
        profileTab(home).findViewById(R.id.reset_pw_activity).performClick();
        Activity reset = follow(home);
        assertEquals(ResetPassword.class, reset.getClass());
        return reset;
    }

    /**
     * Fills the old, new and confirm fields in that order before tapping save.
     */
    private static void save(Activity reset, String old, String neu, String confirm) {
        ((EditText) reset.findViewById(R.id.oldPassword)).setText(old);
        ((EditText) reset.findViewById(R.id.newPassword)).setText(neu);
        ((EditText) reset.findViewById(R.id.confirmPassword)).setText(confirm);
        // Clears earlier toasts, so that a check which shows no new toast cannot pass on a
        // leftover one.
        ShadowToast.reset();
        reset.findViewById(R.id.save).performClick();
    }

    @Test
    public void theProfileTabsLogoutEndsTheSessionAndOpensTheGuestScreen() {
        Activity home = profileTab(logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD));
        // The cookie is taken before logout, so the test can later check that the server has
        // dropped this session.
        String cookie = session().getCOOKIE();

        home.findViewById(R.id.logout_activity).performClick();
        // Logout first asks to confirm. The session ends only after the positive button is tapped.
        Dialog ask = waitForDialog("the sign-out question");
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent guest = waitForStarted("the guest screen");

        assertEquals(Pre_Login_Activity.class.getName(), guest.getComponent().getClassName());
        assertFalse(session().isLoggedIn());
        assertEquals("", session().getCOOKIE());
        synchronized (server.state()) {
            // The session key is the cookie with the ".mixerAuth=" prefix and its last character
            // removed. It must no longer be among the server's sessions.
            assertFalse(server.state().sessions.containsKey(cookie.substring(".mixerAuth=".length(), cookie.length() - 1)));
        }
        assertEquals(Pre_Login_Activity.class, start(guest).getClass());
    }

    @Test
    public void theSettingsSwitchesStartFromTheStoredFlagsAndEachChangeIsSent() {
        // Logs in as alice (server id 1002), whose stored flags are all off, so every switch
        // starts unchecked.
        Activity home = logIn("alice", "Alice@1234");
        home.findViewById(R.id.overflow_menu_image).performClick();
        tapMenuItem(popupMenu(), home.getString(R.string.stream_menu_settings));
        Activity settings = follow(home);
        assertEquals(Settings.class, settings.getClass());
        SwitchCompat push = settings.findViewById(R.id.notificationButton);
        SwitchCompat location = settings.findViewById(R.id.locationButton);
        SwitchCompat text = settings.findViewById(R.id.textButton);
        assertFalse(push.isChecked() || location.isChecked() || text.isChecked());

        text.performClick();
        waitForToast("Text messages turned on.");
        location.performClick();
        waitForToast("Location turned on.");
        push.performClick();
        waitForToast("Push notifications turned on.");
        // Push is tapped twice, so it ends off. Text and location end on, and each tap shows its
        // own toast.
        push.performClick();
        waitForToast("Push notifications turned off.");

        User alice = user("1002");
        synchronized (server.state()) {
            // The server's flags and the session's stored flags must agree: getMessages follows
            // text, getLocation follows location, and getNotification follows push.
            assertTrue(alice.textOptIn && alice.locationOn && !alice.pushOptIn);
        }
        assertTrue(session().getMessages() && session().getLocation() && !session().getNotification());
        // A freshly started Settings screen must show the saved flags, so the switches take their
        // state from what was stored.
        Activity again = start(new Intent(settings, Settings.class));
        assertTrue(((SwitchCompat) again.findViewById(R.id.textButton)).isChecked());
        assertTrue(((SwitchCompat) again.findViewById(R.id.locationButton)).isChecked());
        assertFalse(((SwitchCompat) again.findViewById(R.id.notificationButton)).isChecked());
    }

    @Test
    public void aChangedPasswordIsNeededForTheNextLogin() {
        Activity reset = changePassword(logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD));
        // A wrong old password is refused with a toast and leaves the stored password unchanged.
        save(reset, "Wrong@1234", NEW_PASSWORD, NEW_PASSWORD);
        waitForToast("The old password is incorrect.");
        assertEquals(Seed.DEMO_PASSWORD, user(Seed.DEMO_ID).password);

        save(reset, Seed.DEMO_PASSWORD, NEW_PASSWORD, NEW_PASSWORD);
        // A successful change starts the login screen, and the success toast is checked after that
        // screen has started.
        Activity login = start(waitForStarted("the change to be saved"));
        assertEquals("Your password has been changed.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class, login.getClass());

        submit(login, Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        // The expected toast text begins with a space. The old password is refused and the new one
        // is accepted.
        waitForToast(" The password is incorrect.");
        submit(login, Seed.DEMO_USER, NEW_PASSWORD);
        assertEquals(BottomNavigationPreLogin.class.getName(), waitForStarted("the login").getComponent().getClassName());
    }

    @Test
    public void theChangeOfPasswordChecksItsFieldsInOrderBeforeAskingTheServer() {
        Activity reset = changePassword(logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD));
        // Each save breaks one rule in the order they are checked: empty old password, weak new
        // password, badly formed confirmation, mismatch, and a new password equal to the old. Each
        // save's toast names only its first failure.
        save(reset, "", "weak", "weak");
        assertEquals("Enter Old Password", ShadowToast.getTextOfLatestToast());
        save(reset, Seed.DEMO_PASSWORD, "nodigits!", NEW_PASSWORD);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("New Password should be"));
        save(reset, Seed.DEMO_PASSWORD, NEW_PASSWORD, "Fresh2024");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Confirm Password should be"));
        save(reset, Seed.DEMO_PASSWORD, NEW_PASSWORD, "Other#2024");
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        save(reset, Seed.DEMO_PASSWORD, Seed.DEMO_PASSWORD, Seed.DEMO_PASSWORD);
        assertEquals("New Password can not be same as Old Password", ShadowToast.getTextOfLatestToast());

        // The stored password is still the seeded one, so none of the five refused saves changed
        // it on the server.
        waitFor("any request", () -> true);
        assertEquals(Seed.DEMO_PASSWORD, user(Seed.DEMO_ID).password);
    }
}
