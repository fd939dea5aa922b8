package com.cydelin.mobileapps;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.os.Looper;

import com.cydelin.mobileapps.ui.home.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Options;
import standin.Seed;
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
        server = Server.start(options());
        bindMediaService();
    }

    /** Replaces the stand-in server by one started with other options. */
    protected void restartServer(Options options) throws Exception {
        server.stop();
        server = Server.start(options);
    }

    /** Each test starts, as a fresh process would, with no player and the play state as at launch. */
    @Before
    public void freshProcess() throws ReflectiveOperationException {
        for (Class<?> holder : new Class<?>[]{ExoplayerTest.class, PlayerTest.class}) {
            Field single = holder.getDeclaredField("test");
            single.setAccessible(true);
            single.set(null, null);
        }
        HomeFragment.exoPlayer = null;
        HomeFragment.notificationManager = null;
        HomeFragment.isPlaying = true;
        BottomNavigationPreLogin.isPlaying = true;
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
        return followStarted("the launcher to move on", start(intent));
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

    /** The intent of the activity the app started next, taken (not followed), or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Whether the app has started an activity that the test has not taken yet. */
    private static boolean started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Waits until the app starts an activity (once the server has answered) and takes its intent. */
    protected static Intent waitForStarted(String what) {
        waitFor(what, StandInTest::started);
        return nextStarted();
    }

    /** Waits until the app starts an activity (once the server has answered), then follows it from this one. */
    public static Activity followStarted(String what, Activity activity) {
        waitFor(what, StandInTest::started);
        return follow(activity);
    }

    /** Taps the view and follows the activity it starts once the server has answered. */
    protected static Activity tapAndFollow(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return followStarted("a new screen", activity);
    }

    /** From the app's start, logged out: the guest screen's Interact tab opens the login screen. */
    public static Activity loginScreen() {
        Activity guest = launchApp();
        ((BottomNavigationView) guest.findViewById(R.id.nav_view_pre)).setSelectedItemId(R.id.navigation_interact_pre);
        return follow(guest);
    }

    /** Types the user name and password into the login screen and taps its submit button. */
    public static void submit(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.userName_login)).setText(user);
        ((EditText) login.findViewById(R.id.password_id_login)).setText(password);
        login.findViewById(R.id.submit_button_login).performClick();
    }

    /**
     * From the app's start, logged out: the guest screen's Interact tab opens the login screen, where the user
     * signs in. Returns the screen the login leads to (the logged-in home for a complete account).
     */
    public static Activity logIn(String user, String password) {
        Activity login = loginScreen();
        submit(login, user, password);
        return followStarted("the login to answer", login);
    }

    /** From the app's start: the demo user's logged-in home. */
    protected static Activity home() {
        return logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
    }

    /** The user's point balance on the server. */
    protected long balance(String userId) {
        synchronized (server.state()) {
            return server.state().balance(server.state().user(userId));
        }
    }

    protected static void waitForToast(String text) {
        waitFor("the message \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The shown dialog that holds a view with that id, or null. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    protected static Dialog waitForDialogWith(String what, int id) {
        waitFor(what, () -> dialogWith(id) != null);
        return dialogWith(id);
    }

    /** The list of the popup menu shown last (a support PopupMenu shows it in its own window). */
    protected static ListView popupMenu() {
        List<View> views = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (int i = views.size() - 1; i >= 0; i--) {
            ListView list = find(views.get(i), ListView.class);
            if (list != null) {
                return list;
            }
        }
        fail("no popup menu is shown");
        return null;
    }

    protected static List<String> titles(ListView menu) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = menu.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(String.valueOf(((android.view.MenuItem) adapter.getItem(i)).getTitle()));
        }
        return titles;
    }

    /** Taps the item with that title in the popup menu. */
    protected static void tapMenuItem(ListView menu, String title) {
        int position = titles(menu).indexOf(title);
        if (position < 0) {
            fail("no menu item " + title + " in " + titles(menu));
        }
        ListAdapter adapter = menu.getAdapter();
        menu.performItemClick(adapter.getView(position, null, menu), position, adapter.getItemId(position));
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the host's fragment of that type, once it has one; else null. */
    protected static View fragmentView(Activity host, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * A drag on the list from startY to endY that comes to rest there, as a user's finger settling at the end
     * of it (the app then loads the next page).
     */
    protected static void drag(View list, int startY, int endY) {
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 0, startY}, {MotionEvent.ACTION_MOVE, 10, endY}, {MotionEvent.ACTION_MOVE, 1000, endY},
                {MotionEvent.ACTION_UP, 1010, endY}};
        for (int[] m : moves) {
            MotionEvent e = MotionEvent.obtain(t, t + m[1], m[0], 100, m[2], 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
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
