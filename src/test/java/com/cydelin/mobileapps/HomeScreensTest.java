/*
 * Checks three screens against the data the test server seeds. These are the home's banner pager
 * and overflow menu, the profile tab with its points and rows, and the radio screen that
 * MainActivity shows when started with a push message. Before a click whose result it checks, each
 * test calls nextStarted() once and ignores the result, which drops an earlier start. The
 * following nextStarted() then returns what that click started. Server state is read only under
 * its lock, because the server updates it while it answers the app.
 */
package com.cydelin.mobileapps;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cydelin.mobileapps.ViewPager.MyFriendsActivity;
import com.cydelin.mobileapps.ViewPager.PointsActivity;
import com.cydelin.mobileapps.profile.ProfileActivityLatest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.Seed;
import standin.State;
import standin.StationContentEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's banners and overflow menu, the profile tab and the radio screen a push opens. */
public class HomeScreensTest extends StandInTest {

    @Test
    public void bannersOpenTheirPageAndTheOverflowMenuOffersLinksRulesAndShare() throws Exception {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        ViewPager banners = home.findViewById(R.id.view_pager_ui);
        // Three banners are seeded. Waiting for all three makes sure the adapter is filled before
        // the first page is clicked.
        waitFor("the banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 3);
        // Drops an activity started during login, so the next one read is the banner's.
        nextStarted();

        find(banners.getChildAt(0), android.widget.ImageView.class).performClick();
        // The banner opens its page as a view intent. Its data string is matched against
        // navigateUrl to find which seeded banner was hit.
        String page = nextStarted().getDataString();
        waitFor("the click to be counted", () -> {
            synchronized (server.state()) {
                for (StationContentEndpoints.Banner b : server.state().part(StationContentEndpoints.Data.class).banners.values()) {
                    if (page.equals(b.navigateUrl)) {
                        // The banner that was hit must show exactly one click; the other banners
                        // are not checked.
                        return b.clicks == 1;
                    }
                }
                return false;
            }
        });

        Fragment homeTab = ((AppCompatActivity) home).getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // childModelsList is private in the home tab and is read by reflection. Its three station
        // links must be loaded before the menu offers them.
        waitFor("the station links", () -> ((List<?>) ReflectionHelpers.getField(homeTab, "childModelsList")).size() == 3);
        home.findViewById(R.id.overflow_menu_image).performClick();
        tapMenuItem(popupMenu(), "On-Air Schedule");
        assertEquals("https://www.example.com/schedule", nextStarted().getDataString());
        home.findViewById(R.id.overflow_menu_image).performClick();
        tapMenuItem(popupMenu(), home.getString(R.string.stream_menu_contest));
        // The contest rules appear in a dialog whose terms text loads separately, so the test
        // waits a second time for the text.
        TextView rules = waitForDialogWith("the contest rules", R.id.terms).findViewById(R.id.terms);
        waitFor("the rules text", () -> rules.getText().toString().contains("Listeners 18 and older"));
        home.findViewById(R.id.overflow_menu_image).performClick();
        tapMenuItem(popupMenu(), home.getString(R.string.stream_menu_share));
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text only has to contain the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));
    }

    @Test
    public void theProfileTabShowsThePointsAndItsRowsOpenTheirScreens() {
        Activity home = logIn(Seed.DEMO_USER, Seed.DEMO_PASSWORD);
        // The balance is read before the profile opens, and the points text must show it as a
        // plain number.
        long balance = balance(Seed.DEMO_ID);
        home.findViewById(R.id.profile_image).performClick();
        waitFor("the profile", () -> home.findViewById(R.id.points_text) != null
                && String.valueOf(balance).equals(((TextView) home.findViewById(R.id.points_text)).getText().toString()));
        nextStarted();

        // Each row opens its own activity. The four clicks are checked in order against the queue
        // of started activities.
        home.findViewById(R.id.points_layout).performClick();
        assertEquals(PointsActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.friends_activity).performClick();
        assertEquals(MyFriendsActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.profile_activity).performClick();
        assertEquals(ProfileActivityLatest.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.reset_pw_activity).performClick();
        assertEquals(ResetPassword.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void thePushOpenedRadioScreenStreamsListsTheStationLinksAndOpensTheLogin() {
        launchApp();
        State.Song song;
        synchronized (server.state()) {
            song = server.state().currentSong();
        }
        // MainActivity with a "message" extra is the intent that a background push's tray entry
        // opens (see HomeServicesTest).
        Activity radio = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("message", "Auction"));
        // This screen's player is reached through PlayerTest.getInstance(), not HomeFragment.
        waitFor("the stream", () -> PlayerTest.getInstance().exoPlayer != null);
        radio.findViewById(R.id.btnPlay).performClick();
        assertTrue(PlayerTest.getInstance().exoPlayer.getPlayWhenReady());
        TelephonyManager phone = (TelephonyManager) radio.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call pauses the stream and going back to idle resumes it, as on the home.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5555550111");
        assertFalse(PlayerTest.getInstance().exoPlayer.getPlayWhenReady());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(PlayerTest.getInstance().exoPlayer.getPlayWhenReady());
        NotificationManager notifications = (NotificationManager) radio.getSystemService(Context.NOTIFICATION_SERVICE);
        // The playback notification, id 1, opens MainActivity again.
        assertEquals(MainActivity.class.getName(), shadowOf(shadowOf(notifications).getNotification(1).contentIntent)
                .getSavedIntent().getComponent().getClassName());
        TextView title = radio.findViewById(R.id.songTitle);
        waitFor("the song on air", () -> song.title.equals(title.getText().toString()));

        ExpandableListView drawer = radio.findViewById(R.id.expandableListView);
        waitFor("the station links", () -> drawer.getExpandableListAdapter().getChildrenCount(0) == 3);
        // Drops any pending start. After group 0 is expanded, flat position 1 is its first child,
        // the link whose page is checked.
        drawer.expandGroup(0);
        nextStarted();
        drawer.performItemClick(null, 1, 0);
        assertEquals("https://www.example.com/", nextStarted().getDataString());

        radio.findViewById(R.id.login).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login screen is started with the play extra set to true.
        assertTrue(login.getBooleanExtra("play", false));
    }
}
