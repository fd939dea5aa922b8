package com.cydelin.mobileapps;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.widget.EditText;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import standin.Options;
import standin.Server;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts a fresh stand-in server on the port that baseURL names before each test, and stops it after. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    protected Server server;

    protected Options options() {
        return new Options();
    }

    @Before
    public void startServer() throws Exception {
        server = Server.start(Integer.getInteger("standin.port", 8089), options());
        bindMediaService();
    }

    /** Held, as the system holds a bound service: its binder refers to it only weakly. */
    static MediaPlaybackService mediaService;

    /** The system binds a media browser client to the app's MediaPlaybackService; here the test does. */
    static void bindMediaService() {
        MediaPlaybackService service = mediaService = Robolectric.setupService(MediaPlaybackService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaPlaybackService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts the manifest's launcher activity as the host does, then each activity that the app starts in
     * turn, until one stays; returns that one.
     */
    public static Activity launchApp() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = start(intent);
        waitFor("the launcher to move on",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(activity);
    }

    /** Starts the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the activities that this one started (as the host would) and returns the last. */
    public static Activity follow(Activity activity) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity last = activity;
        while (next != null && next.getComponent() != null) {
            last = start(next);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return last;
    }

    /**
     * From the app's start, logged out: the guest screen's Interact tab opens the login screen, where the user
     * signs in. Returns the screen the login leads to (the logged-in home for a complete account).
     */
    public static Activity logIn(String user, String password) {
        Activity guest = launchApp();
        ((BottomNavigationView) guest.findViewById(R.id.nav_view_pre)).setSelectedItemId(R.id.navigation_interact_pre);
        Activity login = follow(guest);
        ((EditText) login.findViewById(R.id.userName_login)).setText(user);
        ((EditText) login.findViewById(R.id.password_id_login)).setText(password);
        login.findViewById(R.id.submit_button_login).performClick();
        waitFor("the login to answer",
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(login);
    }

    /** Runs the main looper (where Retrofit delivers its answers) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
